/*
 * Holds a presenter's model, its view and the application context, all set by initPresenter; the
 * model is fetched from the Mvp singleton for the class that Mvp.getGenericType gives at index 0,
 * and the view is held weakly until destory drops it.
 */
package kelvin.framework.presenter;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kelvin.framework.model.MvpModel;
import kelvin.framework.mvp.Mvp;
import kelvin.framework.ui.BaseView;

public class MvpPresenter<M extends MvpModel, V extends BaseView> {

    public M mModel;

    public Reference<V> mViewRef;

    public Context mContext;

    public void initPresenter(V view) {

        Class<M> clsMode = (Class<M>) Mvp.getGenericType(this, 0);
        mModel = (M) Mvp.getInstance().getModel(clsMode);
        mViewRef = new WeakReference<V>(view);
        mContext = Mvp.getInstance().getApplictionContext();
    }

    public V getIView() {
        // Returns null once the view has been collected; call only between initPresenter and
        // destory, since destory sets mViewRef to null.
        return mViewRef.get();
    }

    public void destory() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
