/*
 * Tests strings against regular expressions for integer and decimal forms; every test except
 * isNumeric first returns false for null or empty input.
 */
package kelvin.framework.utils;

import android.text.TextUtils;

/**
 * 数字工具类
 */

public class NumericUtils {

    /**
     * 判断字符串是否为整数
     *
     * @param str
     * @return
     */
    public static boolean isInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String regex = "^([-+])?\\d+$";
        return str.matches(regex);
    }

    /**
     * 判断字符串是否为正整数
     *
     * @param str
     * @return
     */
    public static boolean isPositiveInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Digits only with no sign, so "0" and "007" pass while "+5" fails.
        String regex = "^[0-9]*$";
        return str.matches(regex);
    }

    /**
     * 判断字符串是否为整数（可带负号）
     *
     * @param str
     * @return
     */
    public static boolean isNegativeInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Only an optional minus sign is allowed: "-5" and "5" pass, "+5" fails.
        String regex = "^-?\\d+$";
        return str.matches(regex);
    }

    /**
     * 判断字符串是否为浮点数
     *
     * @param str
     * @return
     */
    public static boolean isFloat(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // A fractional part is required: "3.0" passes, while "3" and ".5" fail.
        String regex = "^([-+])?[0-9]+(\\.[0-9]+)$";
        return str.matches(regex);
    }

    /**
     * 判断字符串是否为正浮点数
     *
     * @param str
     * @return
     */
    public static boolean isPositiveFloat(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String regex = "^[0-9]+(\\.[0-9]+)$";
        return str.matches(regex);
    }

    /**
     * 判断字符串是否为浮点数（可带负号）
     *
     * @param str
     * @return
     */
    public static boolean isNegativeFloat(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String regex = "^-?[0-9]+(\\.[0-9]+)$";
        return str.matches(regex);
    }

    /**
     *
     * 判断字符串是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // The fraction is optional here, so both "3" and "-3.5" pass; an empty string fails the
        // pattern.
        String regex = "^([-+])?\\d+(\\.\\d+)?$";
        return str.matches(regex);
    }
}
