/*
 * Validates an 18-character ID number in a fixed order: empty, length, pattern, birth date, check
 * character. It stops at the first failure and shows a toast naming it. The check character comes
 * from a weighted digit sum looked up in CHECK_CODES.
 */
package com.velsania.wangpan.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * 18 位居民身份证号校验: 格式, 出生日期, 校验码. 不通过时提示原因.
 */
public class IDCardUtils {

    /**
     * 前 17 位的加权因子
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和除以 11 的余数对应的校验码
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验身份证号
     *
     * @param id      身份证号
     * @param context 用于提示
     * @return true 有效
     */
    public static boolean IDCardValidate(String id, Context context) {
        if (TextUtils.isEmpty(id)) {
            Toast.showShort(context, "请输入身份证号码");
            return false;
        }
        if (id.length() != 18) {
            Toast.showShort(context, "身份证号码应为18位");
            return false;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            Toast.showShort(context, "身份证号码格式错误");
            return false;
        }
        // Zero-based characters 6 to 13 are the date as yyyyMMdd. The pattern test above
        // guarantees they are digits, so parseInt in isBirthday cannot throw.
        if (!isBirthday(id.substring(6, 14))) {
            Toast.showShort(context, "身份证号码出生日期无效");
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // For a weighted sum of 68, 68 % 11 is 2 and CHECK_CODES[2] is 'X'; toUpperCase lets a
        // lowercase x match.
        if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES[sum % 11]) {
            Toast.showShort(context, "身份证号码无效");
            return false;
        }
        return true;
    }

    /**
     * yyyyMMdd 是否为 1900 年以来、不晚于今天的真实日期
     */
    private static boolean isBirthday(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar birthday = Calendar.getInstance();
        birthday.clear();
        // Setting day 1 first lets getActualMaximum report that month's length, so day 29 of
        // February fails in a non-leap year and passes in a leap year.
        birthday.set(year, month - 1, 1);
        if (day > birthday.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birthday.set(Calendar.DAY_OF_MONTH, day);
        // A date equal to today is accepted; only a later one fails.
        return !birthday.after(Calendar.getInstance());
    }
}
