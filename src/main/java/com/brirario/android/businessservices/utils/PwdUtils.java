package com.brirario.android.businessservices.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks password strings with four regex helpers, for digits, uppercase letters, lowercase
 * letters and special characters. isMatchPwd runs all four and prints their results, but returns
 * only the special-character result.
 */
public class PwdUtils {
    /**
     * 是否符合密码规范
     * 会输出大写字母、小写字母、数字、特殊字符的检测结果，
     * 返回值只取决于是否包含特殊字符
     *
     * @param pwd
     * @return true：代表符合要求；false：代表不符合要求
     */
    public static boolean isMatchPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        boolean hasNum = hasNum(pwd);
        boolean hasUpper = hasUpLetter(pwd);
        boolean hasLower = hasLowLetter(pwd);
        boolean hasSpecial = hasSpecialChar(pwd);
        System.out.println("b1:" + hasNum + ",b2:" + hasUpper + ",b3:" + hasLower + ",b4:" + hasSpecial);
        System.out.println("是否符合:" + (hasNum & hasUpper & hasLower & hasSpecial));
        // For example, "abc!" returns true even though it has no digit or uppercase letter, while
        // "Abc123" returns false.
        return hasSpecial;
    }

    /**
     * 是否包含数字
     *
     * @param str
     * @return true：包含；false：不包含
     */
    public static boolean hasNum(String str) {
        // Pattern.matches must cover the whole string, hence the leading and trailing ".*" around
        // the character class.
        return Pattern.matches(".*[0-9]+.*$", str);
    }

    /**
     * 是否包含大写字母
     *
     * @param str
     * @return true：包含；false：不包含
     */
    public static boolean hasUpLetter(String str) {
        return Pattern.matches(".*[A-Z]+.*", str);
    }

    /**
     * 是否包含小写字母
     *
     * @param str
     * @return true：包含；false：不包含
     */
    public static boolean hasLowLetter(String str) {
        return Pattern.matches(".*[a-z]+.*", str);
    }

    /**
     * 是否包含特殊符号
     *
     * @param str
     * @return true：包含；false：不包含
     */
    public static boolean hasSpecialChar(String str) {
        // The class mixes ASCII punctuation with full-width punctuation; any single such character
        // anywhere in the string is enough.
        return Pattern.matches(".*[`_~!@#$%^&*()+=|{}':;',\\\\\\[\\\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]+.*", str);
    }

}
