/*
 * Offers a whole-string test for an 11-digit number that starts with 1, where null gives false,
 * and a decoder for backslash-u sequences.
 */
package com.brirario.android.businessservices.utils;

public class StringUtils {
    /**
     * 11位、以1开头的手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 把 \\uXXXX 转为对应字符
     */
    public static String unicodeToString(String str) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            if (str.startsWith("\\u", i) && i + 6 <= str.length() && str.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(str.charAt(i++));
            }
        }
        return sb.toString();
    }
}
