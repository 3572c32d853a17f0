/*
 * Declares the two loading-indicator calls a presenter exposes: show and dismiss.
 */
package kelvin.framework.presenter;

public interface BasePresenter {

    /**
     * 加载框
     */
    void showLoading();

    /**
     * 取消加载框
     */
    void dismissLoading();
}
