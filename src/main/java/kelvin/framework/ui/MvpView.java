package kelvin.framework.ui;

/**
 * Marker type with no methods. It only tags MvpFragment instances as MVP views.
 */
public interface MvpView {

    //标记接口, 由MvpFragment实现
}
