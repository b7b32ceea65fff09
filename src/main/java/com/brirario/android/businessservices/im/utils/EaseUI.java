/*
 * Process-wide singleton that starts the chat SDK client at most once and holds the settings
 * provider that EaseNotifier reads for each message. init is synchronized and guarded by
 * sdkInited, so later calls skip the EMClient setup and still return true.
 */
package com.brirario.android.businessservices.im.utils;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

/**
 * 初始化IM并保存消息提醒设置
 */
public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private boolean sdkInited = false;
    /**
     * Stays null until setSettingsProvider is called, and until then EaseNotifier plays no alerts.
     */
    private EaseSettingsProvider settingsProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        if (!sdkInited) {
            EMClient.getInstance().init(context, options);
            sdkInited = true;
        }
        return true;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }
}
