/*
 * Reads four boolean alert flags from the private preferences file im_settings and returns true
 * for any key that was never stored. Nothing in this class writes these keys.
 */
package com.brirario.android.businessservices.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 消息提醒设置（默认全部开启）
 */
public class DemoModel {
    private final SharedPreferences prefs;

    public DemoModel(Context context) {
        // Every DemoModel opens the same named file, so separate instances see the same values.
        prefs = context.getSharedPreferences("im_settings", Context.MODE_PRIVATE);
    }

    public boolean getSettingMsgNotification() {
        return prefs.getBoolean("setting_msg_notification", true);
    }

    public boolean getSettingMsgSound() {
        return prefs.getBoolean("setting_msg_sound", true);
    }

    public boolean getSettingMsgVibrate() {
        return prefs.getBoolean("setting_msg_vibrate", true);
    }

    public boolean getSettingMsgSpeaker() {
        return prefs.getBoolean("setting_msg_speaker", true);
    }
}
