/*
 * Base for status bar styling helpers. A static initializer records whether the OS is KitKat or
 * later and whether a MIUI version name of V6 to V9 is reported, and the methods branch on those
 * flags. setTranslucentStatus toggles the window's translucent status flag.
 * setStatusBarTextDarkMode switches status bar text colour through the API 23 system UI flags and,
 * on those MIUI versions, also through a reflective vendor call; isBrighterColor can pick that
 * mode from a background colour. getStatusBarHeight caches the system height in a static field,
 * and setMyStatusBarHeight applies it to a placeholder view.
 */
package kelvin.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import kelvin.framework.utils.Log;

/**
 * 自定义沉浸式状态栏 抽象类 可用于部分系统
 */
public abstract class SystemBarTintUtils implements SystemBarCustom {

    /**
     * System status bar height in pixels, shared by every instance; -1 means it has not been found
     * yet.
     */
    private static int statusBarHeight = -1;

    private static int SDK_INT = Build.VERSION.SDK_INT;
    /**
     * 是否 4.4+
     */
    protected static boolean isKITKAT = false;
    /**
     * 小米解决方案,MIUI的版本名称
     */
    private static boolean sIsMiuiV6 = false;

    static {
        if (SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isKITKAT = true;
            try {
                Class<?> props = Class.forName("android.os.SystemProperties");
                Method setMethod = props.getDeclaredMethod("get", String.class);
                // Only the exact values V6 through V9 match, because the trailing \d{0} matches
                // nothing; any reflection failure lands in the catch and leaves sIsMiuiV6 false.
                sIsMiuiV6 = Pattern.compile("^((V[6-9]))\\d{0}$")
                        .matcher((String) setMethod.invoke(props, "ro.miui.ui.version.name")).matches();
                Log.e("MIUI", (String) setMethod.invoke(props, "ro.miui.ui.version.name"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    protected SystemBarTintUtils() {
    }

    @Override
    public void setTranslucentStatus(Activity activity, boolean enable) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (enable) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The attributes object is edited in place, and the window applies the changed flags only
        // when it is passed back here.
        win.setAttributes(winParams);
    }

    protected boolean setStatusBarTextDarkMode(boolean isDarkMode, Activity activity) {
        boolean result = false;

        // On API 23+ the system flag path always runs and counts as success; on MIUI V6 to V9 the
        // vendor call is tried as well, and either path alone makes the result true.
        if (SDK_INT >= 23) { //android api 6.0+
            setStatusBarDarkMode(activity, isDarkMode);
            result = true;
        }

        if (!sIsMiuiV6) return result;

        //兼容小米的MIUIV6
        Class<? extends Window> aClass = activity.getWindow().getClass();
        try {
            Class<?> miui = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = miui.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(miui);
            Method method = aClass.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask: with darkModeFlag as the mask, a value of
            // darkModeFlag sets the dark-text bit and a value of 0 clears it.
            method.invoke(activity.getWindow(), isDarkMode ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置6.0状态栏文字颜色
     *
     * @param dark     true= 黑
     * @param activity act
     */
    private static void setStatusBarDarkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // The light-status-bar flag gives dark icons and text; in the light-text case all flags
        // are then reset to 0, which also clears LAYOUT_FULLSCREEN and any other system UI flags
        // set on the decor view.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (!dark) {
            decorView.setSystemUiVisibility(0);
        }
    }

    /**
     * 判断颜色是否是亮色
     *
     * @param color 颜色
     * @return true = 亮色
     */
    protected boolean isBrighterColor(int color) {
        if (color == Color.WHITE || color == Color.TRANSPARENT) //包含透明和白色
            return true;
        // Weights R, G and B by 0.299, 0.587 and 0.114, then inverts: rgb(200,200,200) gives
        // darkness 1-200/255 ≈ 0.22, so it counts as light, while pure red gives 1-76.2/255 ≈
        // 0.70, so it counts as dark. Alpha is ignored apart from the TRANSPARENT case.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) { // It"s a light color
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取 状态栏高度
     *
     * @param context ctx
     * @return 高度
     */
    protected int getStatusBarHeight(Context context) {

        if (statusBarHeight != -1) return statusBarHeight; //已测量不再测量

        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
            statusBarHeight = result;
        }
        // If the android dimen is not found, the field stays -1 and -1 is returned, not the local
        // 0.
        return statusBarHeight;
    }


    /**
     * 虚拟状态栏
     */
    protected void setMyStatusBarHeight(View statusBar, Context context) {

        // The height is measured lazily; if it still can't be found, the placeholder view is left
        // untouched.
        if (statusBarHeight == -1)
            getStatusBarHeight(context);

        if (statusBarHeight == -1) return;


        if (statusBar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            //...LinearLayout
            LinearLayout.LayoutParams mLayParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            Log.v("系统状态栏高度=" + statusBarHeight + "\t"
                    + "LinearLayout：控件宽=" + mLayParams.width + "\t高=" + mLayParams.height);
            // Only the height on the existing params object changes; any other layout params type
            // falls through to the warning branch.
            mLayParams.height = statusBarHeight;
        } else if (statusBar.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            //...ConstraintLayout.LayoutParams
            ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) statusBar.getLayoutParams();
            Log.v("系统状态栏高度=" + statusBarHeight + "\t"
                    + "ConstraintLayout：控件宽=" + mLayoutParams.width + "\t高=" + mLayoutParams.height);
            mLayoutParams.height = statusBarHeight;
        } else {
            Log.w("🙅‍♀️");
        }
    }


    /**
     * 是否显示 ActionBar
     *
     * @param show 是否显示
     * @param bar  actionBar
     */
    public void mySetActionBar(boolean show, View bar) {
        // The bar is shown only on KitKat+ with show true; otherwise it is set to GONE, so it
        // takes no space.
        if (!(isKITKAT && show)) bar.setVisibility(View.GONE);
        else bar.setVisibility(View.VISIBLE);
    }

}
