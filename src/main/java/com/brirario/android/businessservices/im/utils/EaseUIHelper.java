/*
 * Connects the app to the Hyphenate chat SDK as a process-wide singleton and turns incoming chat
 * messages into app actions. init must run first: it stores the application context, and only when
 * EaseUI initializes successfully does it build the settings model, the notifier and a settings
 * provider that answers sound, vibration, speaker and notification queries from that model.
 * registerReceiver then attaches one connection, one multi-device and one message listener, and
 * unRegisterListener detaches those same instances and frees the shared MediaPlayer. The message
 * listener routes video call signals and order notices through static fields of UrlConfig, the top
 * activity and RxBus events, and plays ringtones through playAudioTip on a worker thread.
 */
package com.brirario.android.businessservices.im.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.BaseActivity;
import com.brirario.android.businessservices.base.BaseApplication;
import com.brirario.android.businessservices.mvp.model.ChatReceivedMessageBean;
import com.brirario.android.businessservices.mvp.model.RtcVideoBackgroundBean;
import com.brirario.android.businessservices.mvp.model.rxbus.RxPostBean;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.net.UrlConfig;
import com.brirario.android.businessservices.ui.activity.login.LoginActivity;
import com.brirario.android.businessservices.ui.activity.workorder.RtcVideoCallActivity;
import com.brirario.android.businessservices.utils.ActivityManagerUtil;
import com.brirario.android.businessservices.utils.GsonUtil;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.RxBus;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 环信IM初始化、连接与消息监听处理
 */
public class EaseUIHelper {
    /**
     * Created by initNotifier from appContext and stays null until init has succeeded; the message
     * listener calls it for every message addressed to the member.
     */
    private EaseNotifier notifier = null;

    /**
     * Settings holder built in init; the settings provider reads every answer from it, so it must
     * exist before EaseUI queries the provider.
     */
    private DemoModel demoModel;

    /**
     * Returns null before a successful init.
     */
    public DemoModel getModel() {
        return demoModel;
    }

    private EaseUI easeUI;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static EaseUIHelper instance = null;

    /**
     * Private so that getInstance is the only way to obtain the helper.
     */
    private EaseUIHelper() {

    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static EaseUIHelper getInstance() {
        if (instance == null) {
            synchronized (EaseUIHelper.class) {
                if (instance == null) {
                    instance = new EaseUIHelper();
                }
            }
        }
        return instance;
    }

    void initNotifier() {
        // Reads appContext, so init assigns the context before calling this.
        notifier = new EaseNotifier(appContext);
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /**
     * Context given to init; used by the notifier, the keyguard lookup, the call screen launch and
     * ringtone playback.
     */
    private Context appContext;

    public void init(Context context) {
        // Assigned before the EaseUI check, so the field is set even when initialization returns
        // false.
        appContext = context;

        //初始化易聊UI
        if (EaseUI.getInstance().init(context, null)) {
            //初始化DemoHelpers
            demoModel = new DemoModel(context);
            //设置debug模式
            EMClient.getInstance().setDebugMode(false);
            //init notifier
            initNotifier();
            // Kept only when EaseUI reported successful initialization.
            easeUI = EaseUI.getInstance();

            // Each answer reads the current value from demoModel at call time, so setting changes
            // take effect without registering the provider again.
            easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

                @Override
                public boolean isSpeakerOpened() {
                    return demoModel.getSettingMsgSpeaker();
                }

                @Override
                public boolean isMsgVibrateAllowed(EMMessage message) {
                    return demoModel.getSettingMsgVibrate();
                }

                @Override
                public boolean isMsgSoundAllowed(EMMessage message) {
                    return demoModel.getSettingMsgSound();
                }

                @Override
                public boolean isMsgNotifyAllowed(EMMessage message) {
                    // A null message and a real one get the same answer, the global notification
                    // setting.
                    if (message == null) {
                        return demoModel.getSettingMsgNotification();
                    }
                    return demoModel.getSettingMsgNotification();
                }
            });
        }
    }



    /**
     * Call after init, because the message listener uses the notifier built there. The listener
     * fields are the same objects later passed to unRegisterListener, so removal finds them.
     */
    public void registerReceiver(){
        //注册连接监听器
        EMClient.getInstance().addConnectionListener(connectionListener);
        //多设备监听器
        EMClient.getInstance().addMultiDeviceListener(emMultiDeviceListener);
        //注册消息监听器
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * 多设备监听(暂时没用)
     */
    private EMMultiDeviceListener emMultiDeviceListener = new EMMultiDeviceListener() {
        @Override
        public void onContactEvent(int event, String target, String ext) {
            // Multi-device events are only logged; no state changes.
            LogUtils.i("fglll146--> " + event + " , " + target + " , " + ext);
        }

        @Override
        public void onGroupEvent(int event, String target, List<String> usernames) {
            LogUtils.i("fglll147--> " + event + " , " + target + " , " + usernames.toString());

        }
    };

    /**
     * 网络连接监听器
     */
    private EMConnectionListener connectionListener = new EMConnectionListener() {
        // No action on reconnect.
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int errorCode) {
            LogUtils.i("fglll146--> " + errorCode);
            // Only a removed account or a login on another device ends the session here; any other
            // error code is only logged.
            if (errorCode == EMError.USER_REMOVED) {
                ToastUtil.show(R.string.user_removed);
                noticeLoginOut();
            } else if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {//用户登录到其他设备上，即用户的账号在其他设备登陆了
                ToastUtil.show(R.string.user_login_another_device);
                noticeLoginOut();
            }
        }
    };

    /**
     * 异地登录、账号被移除处理
     */
    private void noticeLoginOut() {
        // Stored data is cleared first, so it is gone even when no activity is open to navigate
        // from.
        SpUtil.cleanData();
        Activity activity = ActivityManagerUtil.getInstance().getTopActivity();
        // With no tracked activity there is nothing to close or launch from, so only the stored
        // data is cleared.
        if (activity != null) {
            ActivityManagerUtil.getInstance().finishAllActivities(activity.getClass());
            // The top activity's class was passed to finishAllActivities, and that same activity
            // serves as the context for opening the login screen.
            LoginActivity.launcher(activity);
        }
    }

    /**
     * 消息监听器
     */
    private EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Null or empty batches post nothing.
            if (messages != null && messages.size() > 0) {
                // Collects messages that should trigger the general chat event; it only decides
                // whether that event fires, since the event carries the whole batch.
                List<EMMessage> list = new ArrayList<>();
                for (EMMessage message : messages) {
                    //获取扩展属性
                    LogUtils.i("fglll173--> " + message.getTo() + " , " + message.getFrom() + " , " + SpUtil.getMemberThirdId());
                    String showType = message.getStringAttribute("ShowType", "");
                    // Only messages addressed to the logged-in member go through call and
                    // notification handling.
                    if (message.getTo().equals(SpUtil.getMemberThirdId())) {
                        // An AgoraCallType attribute marks call signalling; an empty value means
                        // an ordinary chat message.
                        String callType = message.getStringAttribute(ParamsKey.AgoraCallType, "");
                        // Every message addressed to the member vibrates or rings first, before
                        // any call handling.
                        getNotifier().vibrateAndPlayTone(message);
                        LogUtils.i("fglll174--> " + showType + " , " + callType);
                        if (!TextUtils.isEmpty(callType)) {
                            if (callType.equalsIgnoreCase("VideoCall")) {
                                // Call offers older than one minute are dropped and not added to
                                // list: a message stamped 90,000 ms ago gives time 90000, which
                                // fails time < 60000, so nothing rings for the call and no chat
                                // event counts it.
                                long time = System.currentTimeMillis() - message.getMsgTime();
                                LogUtils.i("fglll1751--> " + time);
                                if (time < 1 * 60 * 1000) {
                                    list.add(message);
                                    // When the call screen is already on top, the caller gets an
                                    // automatic busy reply instead of a second call screen
                                    // opening.
                                    if (ActivityManagerUtil.getInstance().getTopActivity() instanceof RtcVideoCallActivity) {
                                        //正在视频通话页面
                                        EMMessage emMessage = EMMessage.createTxtSendMessage(BaseApplication.getAppContext().getString(R.string.the_other_party_is_busy), message.getFrom());
                                        // The reply carries the caller's room back, together with
                                        // the business_order flag and AgoraCallType set to
                                        // VideoBusy.
                                        String room = message.getStringAttribute(ParamsKey.room, "");
                                        emMessage.setAttribute(ParamsKey.business_order, true);
                                        emMessage.setAttribute(ParamsKey.AgoraCallType, "VideoBusy");
                                        emMessage.setAttribute(ParamsKey.room, room);
                                        /**回复对方占线*/
                                        EMClient.getInstance().chatManager().sendMessage(emMessage);
                                        ToastUtil.showLong("有用户给你来电，请注意及时接听；如果对方占线，请稍后在拨。");
                                        LogUtils.e("fglll AgoraCallType = " + emMessage.getStringAttribute(ParamsKey.AgoraCallType, ""));
                                    } else {
                                        LogUtils.e("fglll--> AgoraCallType = " + callType);
                                        if (message != null) {
                                            final String channelName = message.getStringAttribute(ParamsKey.room, "");
                                            KeyguardManager keyguardManager = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
                                            boolean isLocked = false;
                                            // isDeviceLocked exists only from API 22, so older
                                            // devices rely on isKeyguardLocked alone.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                isLocked = keyguardManager.isDeviceLocked() || keyguardManager.isKeyguardLocked();
                                                LogUtils.i("fglll421--> " + keyguardManager.isDeviceLocked() + " , " + keyguardManager.isKeyguardLocked());
                                            } else {
                                                isLocked = keyguardManager.isKeyguardLocked();
                                                LogUtils.i("fglll422--> " + isLocked);
                                            }
                                            LogUtils.i("fglll423--> " + isLocked);
                                            // On a locked screen no call screen is opened; the
                                            // ringtone plays, the device vibrates, isAppBackground
                                            // is set and the offer is saved as JSON in
                                            // UrlConfig.rtcBackgroundData with the channel, the
                                            // caller and the send time.
                                            if (isLocked) {//进入锁屏状态了
                                                playAudioTip(appContext, R.raw.raw_rtc_video_call);
                                                getNotifier().vibrateNotice();
                                                UrlConfig.isAppBackground = true;
                                                RtcVideoBackgroundBean videoBackgroundBean = new RtcVideoBackgroundBean();
                                                videoBackgroundBean.setChannelName(channelName);
                                                videoBackgroundBean.setMemberThirdId(message.getFrom());
                                                videoBackgroundBean.setMsgTime(message.getMsgTime());
                                                UrlConfig.rtcBackgroundData = GsonUtil.buildGson().toJson(videoBackgroundBean);
                                            } else {
                                                boolean appIsForeGround = ActivityManagerUtil.getInstance().isApplicationVisible();
                                                LogUtils.i("fglll420--> " + appIsForeGround);
                                                // Unlocked but in the background: same ringtone and
                                                // saved offer as the locked case, without the extra
                                                // vibration, and the top BaseActivity is asked to
                                                // show the call prompt through showVideoCall(1).
                                                if (!appIsForeGround) {//应用在后台
                                                    playAudioTip(appContext, R.raw.raw_rtc_video_call);
                                                    UrlConfig.isAppBackground = true;
                                                    RtcVideoBackgroundBean videoBackgroundBean = new RtcVideoBackgroundBean();
                                                    videoBackgroundBean.setChannelName(channelName);
                                                    videoBackgroundBean.setMemberThirdId(message.getFrom());
                                                    videoBackgroundBean.setMsgTime(message.getMsgTime());
                                                    UrlConfig.rtcBackgroundData = GsonUtil.buildGson().toJson(videoBackgroundBean);
                                                    Activity activity = ActivityManagerUtil.getInstance().getTopActivity();
                                                    if (activity != null && activity instanceof BaseActivity) {
                                                        ((BaseActivity) activity).showVideoCall(1);
                                                    }
                                                } else {
                                                    // App visible and unlocked: any saved offer is
                                                    // cleared and the call screen opens at once with the
                                                    // room and the caller.
                                                    UrlConfig.isAppBackground = false;
                                                    UrlConfig.rtcBackgroundData = "";
                                                    RtcVideoCallActivity.launcher(appContext, channelName, message.getFrom());
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                LogUtils.i("fglll486--> " + (!TextUtils.isEmpty(UrlConfig.rtcBackgroundData)) + " , " + callType);
                                // Only a saved offer can be cancelled here; without one, the
                                // cancel still reaches subscribers through the event below.
                                if (!TextUtils.isEmpty(UrlConfig.rtcBackgroundData)) {//有视频来电
                                    if (callType.equalsIgnoreCase("VideoCancel")) {//app端，正在执行的视频通话取消
                                        RtcVideoBackgroundBean videoBackgroundBean = GsonUtil.buildGson().fromJson(UrlConfig.rtcBackgroundData, RtcVideoBackgroundBean.class);
                                        LogUtils.i("fglll459--> " + videoBackgroundBean.getMemberThirdId() + " , " + message.getFrom());
                                        // The saved offer is cleared only when the canceller is
                                        // the stored caller, but the call dialog on the top
                                        // BaseActivity is closed for any VideoCancel.
                                        if (videoBackgroundBean.getMemberThirdId().equals(message.getFrom())) {
                                            UrlConfig.isAppBackground = false;
                                            UrlConfig.rtcBackgroundData = "";
                                        }
                                        Activity activity = ActivityManagerUtil.getInstance().getTopActivity();
                                        if (activity != null && activity instanceof BaseActivity) {
                                            ((BaseActivity) activity).closeVideoCallDialog();
                                        }
                                    }
                                }
                                // Every call signal other than VideoCall, VideoCancel included,
                                // joins list and is posted on RxBus in an RxPostBean built from
                                // the call type, carrying the message.
                                list.add(message);
                                RxPostBean rxPostBean = new RxPostBean(callType);
                                rxPostBean.setObjectValue(message);
                                RxBus.getDefault().post(rxPostBean);
                            }
                        } else {
                            // For ordinary messages, a received one with ShowType
                            // PublicLegalServiceAssignOrder also posts its own event carrying the
                            // whole batch, and every such message joins list.
                            if (message.direct() == EMMessage.Direct.RECEIVE) {
                                if (showType.equals("PublicLegalServiceAssignOrder")) {
                                    LogUtils.d("PublicLegalServiceAssignOrder");
                                    ChatReceivedMessageBean bean = new ChatReceivedMessageBean();
                                    bean.setMessages(messages);
                                    RxPostBean rxPostBean = new RxPostBean();
                                    rxPostBean.setTarget("PublicLegalServiceAssignOrder");
                                    rxPostBean.setObjectValue(bean);
                                    RxBus.getDefault().post(rxPostBean);
                                }
                            }

                            list.add(message);
                        }
                    } else if (message.getFrom().equals(SpUtil.getMemberThirdId())) {
                        if (!TextUtils.isEmpty(showType)) {
                            if (showType.equals("VideoOperation")) {//视频操作
                                if (!TextUtils.isEmpty(UrlConfig.rtcBackgroundData)) {
                                    RtcVideoBackgroundBean videoBackgroundBean = GsonUtil.buildGson().fromJson(UrlConfig.rtcBackgroundData, RtcVideoBackgroundBean.class);
                                    LogUtils.i("fglll460--> " + videoBackgroundBean.getMemberThirdId() + " , " + message.getTo());
                                    if (videoBackgroundBean.getMemberThirdId().equals(message.getTo())) {
                                        UrlConfig.isAppBackground = false;
                                        UrlConfig.rtcBackgroundData = "";
                                    }
                                    Activity activity = ActivityManagerUtil.getInstance().getTopActivity();
                                    if (activity != null && activity instanceof BaseActivity) {
                                        ((BaseActivity) activity).closeVideoCallDialog();
                                    }
                                }
                            }
                        }
                        list.add(message);
                    }
                }
                // One general chat event per batch, carrying every message in the batch and not
                // only those gathered in list.
                if (list.size() > 0) {
                    ChatReceivedMessageBean bean = new ChatReceivedMessageBean();
                    bean.setMessages(messages);
                    RxPostBean rxPostBean = new RxPostBean();
                    rxPostBean.setTarget(ParamsKey.CHAT_RECEIVED_MESSAGE);
                    rxPostBean.setObjectValue(bean);
                    RxBus.getDefault().post(rxPostBean);
                }
            }
        }

        // The command, read, delivery, recall and change callbacks are left empty.
        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    };

    /**
     * One player shared by every ringtone; playAudioTip replaces its source and unRegisterListener
     * releases it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Each call starts its own thread. A tone still playing is stopped and the player is reset, so
     * a newer tone replaces it rather than overlapping.
     */
    private void playAudioTip(final Context context, int rawId) {
        //创建线程播放音乐
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Raw resources can sit inside the APK, so the descriptor comes with a start
                // offset and a length, and both are passed to setDataSource.
                AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(rawId);
                try {
                    if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
                    else {
                        if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (mediaPlayer != null) mediaPlayer.start();
                        }
                    });
                    // Preparation runs asynchronously and the listener starts playback once it
                    // completes, so the worker thread returns without waiting.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // MediaPlayer does not need the descriptor after setDataSource returns, so it
                    // is closed whether setup succeeded or threw.
                    if (fileDescriptor != null) {
                        try {
                            fileDescriptor.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Acts only on messages whose what is 10085, forwarding msg.obj as a VideoPcBusy event when
     * the call screen is on top; any other message is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10085) {
                boolean isTop = ActivityManagerUtil.getInstance().isTop(RtcVideoCallActivity.class);
                LogUtils.i("fglll1793--> " + isTop);
                if (isTop) {
                    RxPostBean postBean = new RxPostBean();
                    postBean.setTarget(ParamsKey.VideoPcBusy);
                    postBean.setObjectValue(msg.obj);
                    RxBus.getDefault().post(postBean);
                }
            }
            // Returning false lets the Handler run its own handleMessage as well.
            return false;
        }
    });

    /**
     * Picks the order tone from two flags: business_type "1" selects the personal tone, and with
     * type also "1" the enterprise tone; any other business_type keeps the default whatever type
     * is. For example ("1", "0") gives raw_personal_order and ("2", "1") gives raw_order.
     */
    private void playOrder(Context context, String business_type, String type) {
        int rawId = R.raw.raw_order;
        if (!TextUtils.isEmpty(business_type) && business_type.equals("1")) {
            rawId = R.raw.raw_personal_order;
            if (!TextUtils.isEmpty(type) && type.equals("1")) {
                rawId = R.raw.raw_ent_order;
            }
        }
        playAudioTip(context, rawId);
    }

    /**
     * 移除连接监听器和消息监听器
     */
    public void unRegisterListener() {
        //移除连接监听器
        EMClient.getInstance().removeConnectionListener(connectionListener);
        //移除多设备监听
        EMClient.getInstance().removeMultiDeviceListener(emMultiDeviceListener);
        //移除消息监听器
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // After release the field is set to null, so a later playAudioTip builds a fresh player
        // instead of using the released one.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
