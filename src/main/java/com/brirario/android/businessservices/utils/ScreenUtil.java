/*
 * Sets the decor view's flags to hide the navigation bar in sticky immersive mode, where a swipe
 * shows it only briefly.
 */
package com.brirario.android.businessservices.utils;

import android.app.Activity;
import android.view.View;

public class ScreenUtil {
    /**
     * 隐藏虚拟按键，并且全屏
     */
    public static void hideBottomUIMenu(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
