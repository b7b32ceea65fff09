/*
 * Wraps android.util.Log under the fixed tag businessservices and logs only when UrlConfig.IsDebug
 * is true; when it is false, every call does nothing. String.valueOf turns a null message into the
 * text null instead of passing null to Log.
 */
package com.brirario.android.businessservices.utils;

import android.util.Log;

import com.brirario.android.businessservices.net.UrlConfig;

public class LogUtils {
    private static final String TAG = "businessservices";

    public static boolean isDebug() {
        return UrlConfig.IsDebug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isDebug()) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug()) Log.e(tag, String.valueOf(msg));
    }
}
