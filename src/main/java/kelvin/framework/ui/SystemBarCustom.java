package kelvin.framework.ui;

import android.app.Activity;
import android.view.View;

/**
 * Status bar customisation. setCustomStatusBar is the preferred entry point; setTranslucentStatus
 * is the lower-level toggle.
 */
public interface SystemBarCustom {

    /**
     * 设置沉浸式 状态 最好使用{@link #setCustomStatusBar(View, int, int, Activity)}
     *
     * @param enable   true全透明, false = 关闭
     * @param activity act
     */
    void setTranslucentStatus(Activity activity, boolean enable);

    /**
     * 设置自定义沉浸状态栏 修改全局样式 在activity里设置 onCreate(){...}
     *
     * @param statusBar         高度辅助 辅助布局
     * @param VersionCodes      os版本
     * @param statusBgTextColor 背景+文本颜色
     * @param activity          act
     */
    void setCustomStatusBar(View statusBar, int VersionCodes, int statusBgTextColor, Activity activity);

    /**
     * 查询 状态栏高度
     *
     * @return 高度 ,
     */
    int getStatusBarHeight();
}
