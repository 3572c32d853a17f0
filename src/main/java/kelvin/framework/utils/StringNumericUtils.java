/*
 * Parses integer and decimal strings to int and float, with 0 as the result for rejected text,
 * reusing the NumericUtils checks before parsing.
 */
package kelvin.framework.utils;

import android.text.TextUtils;

public class StringNumericUtils extends NumericUtils {
    /**
     * 转换成Int,如果超过上下限，则返回Int最大值或其相反数
     *
     * @param str
     * @return
     */
    public static int parseInt(String str) {
        if (isInteger(str)) {
            long val;
            try {
                val = Long.parseLong(str);
            } catch (NumberFormatException e) {
                Log.wtf(e, "");
                return 0;
            }
            // Clamps to ±Integer.MAX_VALUE, so "3000000000" gives 2147483647 and "-3000000000"
            // gives -2147483647; text beyond the long range throws in parseLong and returns 0.
            if (val > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            if (val < -Integer.MAX_VALUE) {
                return -Integer.MAX_VALUE;
            }
            return (int) val;
        }
        return 0;
    }

    /**
     * 转换成float
     *
     * @param str
     * @return
     */
    public static float parseFloat(String str) {
        if (isFloat(str)) {
            // Only text with a fractional part gets here, so "3" returns 0 while "3.0" returns
            // 3.0.
            return Float.parseFloat(str);
        }
        return 0;
    }

    /**
     * 判断字符串是否符号
     *
     * @param str
     * @return
     */
    public static boolean isSymbol(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // With empty input already rejected, only a lone "+" or "-" matches.
        String regex = "^([-+])?";
        return str.matches(regex);
    }

}
