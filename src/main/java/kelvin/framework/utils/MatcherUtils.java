/*
 * Checks whether a string is a mobile number: exactly 11 digits starting with 1, with null or
 * empty input rejected.
 */
package kelvin.framework.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description：匹配相关
 */
public final class MatcherUtils {

    /**
     * 匹配是否是手机号
     *
     * @param mobile 手机号码
     * @return 是否为手机号
     */
    public static boolean isMobile(final String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        String regexStr = "^1[0-9]\\d{9}$";
        Pattern p = Pattern.compile(regexStr);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }



}
