/*
 * Computes MD5 digests of strings as lowercase hexadecimal text, using MessageDigest and a
 * byte-to-hex helper.
 */
package kelvin.framework.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * description：加密算法相关
 */
public final class MD5Utils {

    private final static String TAG = "MD5工具";

    /**
     * 字符串转换为md5字符串
     * <br>currStr:要加密的字符串
     * <br>return :md5字符串
     */
    public static String string2MD5(String currStr) {
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The text is encoded as UTF-8 before hashing, so the 32-character result does not
            // depend on the platform's default charset.
            md5.update(currStr.getBytes(StandardCharsets.UTF_8));
            byte[] md5Byte = md5.digest();
            result = toHexString(md5Byte);
        } catch (NoSuchAlgorithmException e) {
            //如果没有MD5这个算法, 会抛出异常, 返回空字符串
        } finally {
            // 只打印摘要，不打印原文
            Log.e(TAG, "sign=" + result);
        }
        // On NoSuchAlgorithmException the result stays empty; the finally block has already passed
        // it to Log.e, which prints only in debug mode.
        return result;
    }

    /**
     * 字节数组转换为十六进制字符串
     *
     * @param b 字节数组
     * @return 十六进制字符串
     */
    public static String toHexString(byte[] b) {
        if (null == b) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte aB : b) {
            // Masking with 0xff turns the signed byte into 0 to 255, and values below 16 get a
            // leading 0: byte -1 becomes "ff" and byte 10 becomes "0a".
            int i = aB & 0xff;
            if (Integer.toHexString(i).length() == 1) {
                sb.append("0");
                sb.append(Integer.toHexString(i));
            } else {
                sb.append(Integer.toHexString(i));
            }
        }
        return sb.toString();
    }
}
