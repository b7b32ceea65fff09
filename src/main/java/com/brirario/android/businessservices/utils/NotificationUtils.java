/*
 * Asks NotificationManagerCompat whether the user allows this app's notifications; it only reads
 * the setting.
 */
package com.brirario.android.businessservices.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {
    /**
     * 通知权限是否打开
     */
    public static boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
