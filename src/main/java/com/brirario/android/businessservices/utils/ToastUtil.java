/*
 * Shows toast messages through the ToastUtils library, skipping null or empty text; resource ids
 * are first turned into text with the application context captured when the class loads.
 */
package com.brirario.android.businessservices.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brirario.android.businessservices.base.BaseApplication;
import com.hjq.toast.ToastUtils;

public class ToastUtil {
    /**
     * Read once when the class first loads; the int overloads depend on it, so it has to be
     * non-null at that moment.
     */
    private static Context mContext = BaseApplication.getAppContext();

    private static void showCenter(CharSequence text, int duration) {
        // Turns null into "", so the emptiness check that follows returns early instead of passing
        // null on.
        if (TextUtils.isEmpty(text == null ? "" : text.toString())) {
            text = "";
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtils.show(text);
    }


    public static void show(CharSequence text) {
        showCenter(text, android.widget.Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showCenter(mContext.getResources().getText(resId), android.widget.Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        showCenter(text, android.widget.Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        showCenter(mContext.getResources().getText(resId), android.widget.Toast.LENGTH_LONG);
    }


}
