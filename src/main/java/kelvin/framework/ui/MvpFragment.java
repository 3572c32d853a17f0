/*
 * Base fragment that binds itself to a presenter when its view is created. It registers under its
 * own class with the Mvp singleton, fetches the presenter for the class Mvp.getGenericType gives
 * at index 0, and hands getBaseView() to initPresenter. onDestroy undoes this by unregistering the
 * class and calling destory.
 */
package kelvin.framework.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kelvin.framework.mvp.Mvp;
import kelvin.framework.presenter.MvpPresenter;

public abstract class MvpFragment<P extends MvpPresenter> extends Fragment implements MvpView {

    public P mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before super, so getBaseView must already return a usable view at this point in the
        // lifecycle.
        initMvp();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void initMvp() {
        Mvp instance = Mvp.getInstance();
        instance.registerView(this.getClass(), this);
        Class<P> clsPresenter = (Class<P>) Mvp.getGenericType(this, 0);
        mPresenter = (P) instance.getPresenter(clsPresenter);
        mPresenter.initPresenter(getBaseView());
    }

    public abstract BaseView getBaseView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        Mvp.getInstance().unRegister(this.getClass());
        mPresenter.destory();
    }
}
