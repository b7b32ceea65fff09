/*
 * Gives an incoming chat message a vibration and the default notification sound, each allowed or
 * blocked by the settings provider held in the EaseUI singleton. The overall notify check comes
 * first; vibration and sound are then checked separately, so either can run alone.
 */
package com.brirario.android.businessservices.im.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;

/**
 * 新消息震动与提示音
 */
public class EaseNotifier {
    /**
     * Vibrator pattern timings in milliseconds, alternating off and on: start at once, buzz 180,
     * pause 80, buzz 120.
     */
    private static final long[] VIBRATION_PATTERN = new long[]{0, 180, 80, 120};
    private final Context appContext;

    public EaseNotifier(Context context) {
        // Holding the application context keeps this notifier from holding an Activity for as long
        // as it lives.
        appContext = context.getApplicationContext();
    }

    public void vibrateAndPlayTone(EMMessage message) {
        EaseUI.EaseSettingsProvider provider = EaseUI.getInstance().getSettingsProvider();
        // A provider that was never set silences everything, vibration included.
        if (provider == null || !provider.isMsgNotifyAllowed(message)) {
            return;
        }
        if (provider.isMsgVibrateAllowed(message)) {
            vibrateNotice();
        }
        if (provider.isMsgSoundAllowed(message)) {
            Ringtone ringtone = RingtoneManager.getRingtone(appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }

    public void vibrateNotice() {
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Repeat index -1 plays the pattern once.
            vibrator.vibrate(VIBRATION_PATTERN, -1);
        }
    }
}
