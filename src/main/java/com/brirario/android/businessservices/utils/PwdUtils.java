package com.brirario.android.businessservices.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PwdUtils {
    /**
     * 是否符合密码规范
     * 会输出大写字母、小写字母、数字、特殊字符的检测结果，
     * 返回值只取决于是否包含特殊字符
     *
     * @param TemStr
     * @return true：代表符合要求；false：代表不符合要求
     */
    public static boolean isMatchPwd(String TemStr) {
        // Null or empty input returns false before the regex checks, which would throw on null.
        if (TextUtils.isEmpty(TemStr)) {
            return false;
        }
        boolean b1 = hasNum(TemStr);
        boolean b2 = hasUpLetter(TemStr);
        boolean b3 = hasLowLetter(TemStr);
        boolean b4 = hasSpecialChar(TemStr);
        System.out.println("b1:" + b1 + ",b2:" + b2 + ",b3:" + b3 + ",b4:" + b4);
        System.out.println("是否符合:" + (b1 & b2 & b3 & b4));
        return b4;
    }

    /**
     * 是否包含数字
     *
     * @param TemStr
     * @return true：包含；false：不包含
     */
    public static boolean hasNum(String TemStr) {
        // matches() needs the whole string to fit, but the leading and trailing .* make this true
        // for any string containing one digit.
        return Pattern.matches(".*[0-9]+.*$", TemStr);
    }

    /**
     * 是否包含大写字母
     *
     * @param TemStr
     * @return true：包含；false：不包含
     */
    public static boolean hasUpLetter(String TemStr) {
        return Pattern.matches(".*[A-Z]+.*", TemStr);
    }

    /**
     * 是否包含小写字母
     *
     * @param TemStr
     * @return true：包含；false：不包含
     */
    public static boolean hasLowLetter(String TemStr) {
        return Pattern.matches(".*[a-z]+.*", TemStr);
    }

    /**
     * 是否包含特殊符号
     *
     * @param TemStr
     * @return true：包含；false：不包含
     */
    public static boolean hasSpecialChar(String TemStr) {
        // Accepts ASCII punctuation and full-width punctuation. For example, "Abc12345" gives
        // false and "abc!" gives true.
        return Pattern.matches(".*[`_~!@#$%^&*()+=|{}':;',\\\\\\[\\\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]+.*", TemStr);
    }

}
