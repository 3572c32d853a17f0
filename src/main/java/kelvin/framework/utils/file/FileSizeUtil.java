/*
 * Turns a byte count into B, KB, MB or GB text, stepping by 1024 and keeping two decimals above
 * plain bytes.
 */
package kelvin.framework.utils.file;

import java.util.Locale;

/**
 * 文件大小格式化
 */
public class FileSizeUtil {

    /**
     * 例如 512 -> "512B"，2048 -> "2.00KB"
     */
    public static String formatFileSize(long size) {
        if (size < 1024)
            return size + "B";
        if (size < 1024 * 1024)
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024)
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024));
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }
}
