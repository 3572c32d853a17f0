/*
 * Colours the status bar from a colour resource on Lollipop and later, and does nothing for a null
 * activity or an older system. When the inherited brightness test calls the colour bright,
 * Marshmallow and later switch to dark status icons, while Lollipop uses the fallback colour
 * instead. A dark colour clears the dark-icon flag again. getIstance returns one lazily created
 * shared instance.
 */
package com.velsania.wangpan.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kelvin.framework.ui.SystemBarTintUtils;

/**
 * 状态栏着色: 状态栏用标题栏的颜色; 颜色是亮色时文字设为深色,
 * 系统做不到(6.0 以下)时改用备用颜色, 免得白字看不清.
 * 不用沉浸式, 内容不画到状态栏下面, 所以标题栏里的占位视图不需要调整.
 */
public class SystemBarTint extends SystemBarTintUtils {

    private static SystemBarTint instance;

    private SystemBarTint() {
    }

    public static synchronized SystemBarTint getIstance() {
        if (instance == null) {
            instance = new SystemBarTint();
        }
        return instance;
    }

    /**
     * @param statusBar     标题栏里的状态栏占位视图(可为 null), 不用沉浸式时不需改动
     * @param colorRes      状态栏颜色 R.color
     * @param fallbackColor 亮色状态栏但文字不能设为深色时改用的颜色 R.color
     * @param activity      act
     */
    @Override
    public void setCustomStatusBar(View statusBar, int colorRes, int fallbackColor, Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (isBrighterColor(color)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                color = ContextCompat.getColor(activity, fallbackColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag stays on the decor view between calls. Without clearing it, a dark bar set
            // after a bright one on the same window would keep dark icons.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // setStatusBarColor only takes effect when translucent status is cleared and the window
        // draws the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    @Override
    public int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system defines no such dimension.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
