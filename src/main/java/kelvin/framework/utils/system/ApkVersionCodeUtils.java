/*
 * Reads the installed package's versionName through PackageManager with no flags, returning an
 * empty string instead of throwing when the package lookup fails.
 */
package kelvin.framework.utils.system;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class ApkVersionCodeUtils {

    /**
     * 版本名，如 "1.0.0"；取不到时返回 ""
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
