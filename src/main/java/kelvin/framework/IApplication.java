package kelvin.framework;

import android.app.Application;
import android.content.Context;

/**
 * 框架的Application基类，提供全局的应用上下文
 */
public class IApplication extends Application {

    private static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before onCreate, so Log and the preference helpers can be used from the start.
        appContext = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * 获取应用上下文
     */
    public static Context getAppContext() {
        return appContext;
    }
}
