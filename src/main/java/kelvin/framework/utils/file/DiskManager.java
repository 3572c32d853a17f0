/*
 * Chooses the app's storage directories, preferring the app-specific external cache or files
 * directory and falling back to the internal one when the external one is null (shared storage
 * unavailable); the child-path helper uses the application context's cache choice and creates the
 * subdirectory when it is missing.
 */
package kelvin.framework.utils.file;

import android.content.Context;

import java.io.File;

import kelvin.framework.IApplication;

/**
 * 应用目录管理
 */
public class DiskManager {

    /**
     * 缓存目录（外部缓存目录优先）
     */
    public static File getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * 文件目录（外部文件目录优先）
     */
    public static File getDiskFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * 缓存目录下的子目录路径，不存在时创建
     */
    public static String getDiskCacheChildDirPath(String child) {
        File dir = new File(getDiskCacheDir(IApplication.getAppContext()), child);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
