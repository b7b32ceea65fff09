/*
 * Runs a one-to-one video or voice call screen on the Agora RTC engine, with call signalling sent
 * and received as Hyphenate chat messages. initApi reads the channel and peer id from the intent,
 * derives a numeric uid and checks camera and microphone permissions. initData then shows the
 * ringing layout, plays the ringtone and asks the presenter for a token, and the first token
 * creates the engine with a local preview. Tapping answer notifies the peer, joins the channel and
 * starts the call timer. Engine callbacks and bus events move the shared currentCallState between
 * layouts, and every ending path posts CLOSE to the handler, which releases the engine, audio and
 * timer and finishes.
 */
package com.brirario.android.businessservices.ui.activity.workorder;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.MvpActivity;
import com.brirario.android.businessservices.databinding.ActivityRtcVideoCallBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.mvp.contract.RtcVideoCallContract;
import com.brirario.android.businessservices.mvp.model.ChatReceivedMessageBean;
import com.brirario.android.businessservices.mvp.model.GetAgoraIOTokenBean;
import com.brirario.android.businessservices.mvp.model.OrderInfoBean;
import com.brirario.android.businessservices.mvp.model.rxbus.RxPostBean;
import com.brirario.android.businessservices.mvp.presenter.RtcVideoCallPresenter;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.net.UrlConfig;
import com.brirario.android.businessservices.ui.dialog.AlertCommon;
import com.brirario.android.businessservices.ui.dialog.AlertRequstPermission;
import com.brirario.android.businessservices.utils.DateUtils;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RtcVideoCallActivity extends MvpActivity<ActivityRtcVideoCallBinding, RtcVideoCallContract.Presenter> implements RtcVideoCallContract.View {


    /**
     * Channel name from the intent; used for the token request, for joinChannel and as the room
     * attribute on reject messages.
     */
    private String channalName;
    private String appId;
    /**
     * Numeric engine uid derived in initApi from the stored member id; 0 when that id does not
     * parse as a number.
     */
    private int mUserUid;


    /**
     * Chat id of the other party; messages are sent to it, and reject, cancel and busy events are
     * honoured only when they come from it.
     */
    private String memberThirdId;

    private Ringtone ringtone;
    private AudioManager audioManager = null;


    /**
     * True while the local preview sits in the small localVideoViewContainer, as
     * initializeAndJoinChannel leaves it; each changeSurface call swaps the views and flips this.
     */
    private boolean changeFlag = true;
    /**
     * Latest token from getAgoraIOTokenSuccess; the answer button refuses to join while it is
     * empty.
     */
    private String token;

    /* 音视频 */
    private RtcEngine mRtcEngine;
    /**
     * Held from getLayoutId until onDestroy so the keyguard disabled on start can be re-enabled.
     */
    private KeyguardManager.KeyguardLock keyguardLock;
    private SurfaceView mLocalview;
    private SurfaceView mRemoteview;

    // 主动挂断
    private boolean needOperation = true;
    /**
     * Set only by initData, after permissions are confirmed; it gates the token request in
     * videoOutgoingIncomingCall.
     */
    private boolean hasPermission = false;
    //是否为免提通话，fase为话筒，默认使用免提
    private boolean isHandsfreeState = true;

    /**
     * The timer and task are created together by startTimer and discarded together by cancelTimer.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private String callDurationText;
    /**
     * Uid of the remote user, saved in onUserJoined so changeSurface can rebind the remote view.
     */
    private int mRemoteUId;

    //视频电话状态码，1：视频呼入，2：视频呼出，3：视频通话进行中，4：语音通话进行中，5：视频已结束
    private final int VIDEO_INCOMING_CALL = 1;
    /**
     * While ringing the screen is in this state, and only in this state does the answer button
     * act.
     */
    private final int VIDEO_OUTGOING_CALL = 2;
    private final int VIDEO_CALL_IN_PROGRESS = 3;
    private final int VOICE_CALL_IN_PROGRESS = 4;
    private final int VIDEO_END = 5;

    /**
     * Message codes for the handler; handleMessage acts only when what equals CLOSE.
     */
    private final int CANCEL = 1;
    private final int CLOSE = 3;
    private final int NO_RESPONSE = 4;


    /**
     * Set when a remote user goes offline; a permission grant that arrives afterwards then does
     * not start ringing.
     */
    private boolean hasEnd = false;
    /**
     * Once true, token results go to renewToken instead of building a new engine.
     */
    private boolean onTokenPrivilegeWillExpire = false;
    /**
     * True once a remote user has joined; the CLOSE branch reads it to decide whether a reject
     * message is still needed.
     */
    private boolean mIsInCall = false;
    /**
     * -1 until videoOutgoingIncomingCall runs; the layout methods, bus events and exitRoom all
     * read and write it.
     */
    private int currentCallState = -1;

    ///////////////////////////////////////////////////////////////////////////
    // MvpActivity
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public RtcVideoCallContract.Presenter createPresenter() {
        // Supplies the presenter that fetches the token and order info and reports back through
        // the View callbacks below.
        return new RtcVideoCallPresenter();
    }


    ///////////////////////////////////////////////////////////////////////////
    // BaseActivity
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected int getLayoutId() {
        // Wakes the screen and shows this window over the lock screen so the call is visible.
        // disableKeyguard then dismisses a non-secure keyguard and needs the DISABLE_KEYGUARD
        // permission; onDestroy re-enables it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = km.newKeyguardLock("");
        keyguardLock.disableKeyguard();//解锁
        return R.layout.activity_rtc_video_call;
    }


    ///////////////////////////////////////////////////////////////////////////
    // RtcVideoCallActivity
    ///////////////////////////////////////////////////////////////////////////
    public static void launcher(Context context, String channelName, String memberThirdId) {
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an Activity, such
        // as a service or receiver.
        context.startActivity(new Intent(context, RtcVideoCallActivity.class)
                .putExtra(ParamsKey.channelName, channelName)
                .putExtra(ParamsKey.memberThirdId, memberThirdId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initApi resets the flags and re-reads channel and peer from the new intent, so a reused
        // instance goes through the permission check and ringing again.
        initApi(intent);

        /**
         * 订阅
         */
        addRxBusSubscribe(RxPostBean.class, new Consumer<RxPostBean>() {
            @Override
            public void accept(RxPostBean rxPostBean) throws Exception {
                if (rxPostBean != null) {
                    // Each message in a received batch is checked on its own; a business-order
                    // message whose video_open_or_close attribute is "1" switches the screen to
                    // the voice layout, and any other value is ignored.
                    if (rxPostBean.getTarget().equals(ParamsKey.CHAT_RECEIVED_MESSAGE)) {
                        for (EMMessage emMessage : ((ChatReceivedMessageBean) rxPostBean.getObjectValue()).getMessages()) {
                            boolean isBusinessOrder = emMessage.getBooleanAttribute(ParamsKey.business_order, false);
                            String videoOpenOrClose = emMessage.getStringAttribute(ParamsKey.video_open_or_close, "");
                            if (isBusinessOrder && !TextUtils.isEmpty(videoOpenOrClose) && videoOpenOrClose.equals("1")) {
                                voiceCallInProgress();
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initView() {

        setWhiteStatusBar();
        // Reads the launch intent; the subscription below handles the peer's reject, cancel and
        // busy signals.
        initApi(getIntent());

        /**
         * 订阅
         */
        addRxBusSubscribe(RxPostBean.class, new Consumer<RxPostBean>() {
            @Override
            public void accept(RxPostBean rxPostBean) throws Exception {
                if (rxPostBean != null) {

                    // 对方拒绝
                    if (rxPostBean.getTarget().equalsIgnoreCase("VideoReject")) {
                        EMMessage emMessage = (EMMessage) rxPostBean.getObjectValue();
                        // Events from any sender other than memberThirdId are ignored, so a signal
                        // meant for another call cannot close this one.
                        if (emMessage.getFrom().equals(memberThirdId)) {
                            currentCallState = VIDEO_END;
                            ToastUtil.show(getString(R.string.the_other_party_has_refused_to));
                            handler.sendEmptyMessage(CLOSE);
                        }
                    }

                    // 对方取消
                    else if (rxPostBean.getTarget().equalsIgnoreCase("VideoCancel")) {
                        EMMessage emMessage = (EMMessage) rxPostBean.getObjectValue();
                        if (emMessage.getFrom().equals(memberThirdId)) {
                            currentCallState = VIDEO_END;
                            ToastUtil.show(getString(R.string.The_other_is_hang_up));
                            handler.sendEmptyMessage(CLOSE);
                        }
                    }

                    // 对方忙线中
                    else if (rxPostBean.getTarget().equalsIgnoreCase("VideoBusy")) {
                        EMMessage emMessage = (EMMessage) rxPostBean.getObjectValue();
                        if (emMessage.getFrom().equals(memberThirdId)) {
                            // A busy signal is ignored once the call is in progress in either
                            // video or voice state, so only an unanswered call is closed by it.
                            if (currentCallState != VIDEO_CALL_IN_PROGRESS && currentCallState != VOICE_CALL_IN_PROGRESS) {
                                currentCallState = VIDEO_END;
                                ToastUtil.show(getString(R.string.video_call_user_busy));
                                handler.sendEmptyMessage(CLOSE);
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initListener() {

        mViewBinding.llAnswer.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                LogUtils.e("fglll -> currentCallState = " + currentCallState);
                // Answering is allowed only in the ringing state set by videoOutgoingIncomingCall;
                // taps in any other state do nothing.
                if (currentCallState != VIDEO_OUTGOING_CALL) {
                    return;
                }
                if (!TextUtils.isEmpty(token)) {
                    // releaseData resets audio mode and cancels any timer before the engine work
                    // below; it clears ringtone only if it was playing, which is why the
                    // still-held ringtone is stopped here as well.
                    releaseData();
                    if (mRtcEngine != null) {
                        if (ringtone != null) {
                            ringtone.stop();
                        }
                        // The peer is told the call was answered before joining; startTimer begins
                        // counting now, and onUserJoined restarts the count from zero when the
                        // remote side arrives.
                        sendVideoOperation();
                        joinChannel();
                        mRtcEngine.setEnableSpeakerphone(true);
                        startTimer();
                    }
                } else {
                    ToastUtil.show("token 为空");
                }
            }
        });

        mViewBinding.llSwitchVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the local video stream makes the engine report onUserMuteVideo to the
                // peer, which moves that side to its voice layout too.
                mRtcEngine.muteLocalVideoStream(true);
                voiceCallInProgress();
            }
        });

        mViewBinding.llSwitchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRtcEngine.muteLocalVideoStream(false);
                videoCallInProgress();
            }
        });

        mViewBinding.localVideoViewContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Tapping the small preview swaps which stream is shown small and which
                // full-screen.
                changeSurface();
            }
        });

        mViewBinding.llVideoCallInprogressStateHangup.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // All three hang-up buttons share one confirmation dialog; only a confirmed answer
                // posts CLOSE.
                showConfirmEndCall();
            }
        });

        mViewBinding.llHangup.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showConfirmEndCall();
            }
        });

        mViewBinding.llVoiceCallInprogressStateHangup.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showConfirmEndCall();
            }
        });

    }

    private void initApi(Intent intent) {

        // Reset on every launch or new intent so that state from an earlier call does not leak
        // into this one.
        needOperation = true;
        hasPermission = false;
        // Clears the app-wide background flag and pending data held in UrlConfig for an incoming
        // call.
        UrlConfig.isAppBackground = false;
        UrlConfig.rtcBackgroundData = "";

        channalName = intent.getStringExtra(ParamsKey.channelName);
        appId = getString(R.string.agora_appid);
        memberThirdId = intent.getStringExtra(ParamsKey.memberThirdId);
        LogUtils.i("fglll418--> " + channalName + " , " + memberThirdId);
        try {

            LogUtils.e("fglll -> MemberThirdId = " + SpUtil.getMemberThirdId());
            //因为拼装了 p 字母，先去掉再转换为数字
            if (SpUtil.getMemberThirdId().replace("p", "").length() < 9) {
                mUserUid = Integer.parseInt(SpUtil.getMemberThirdId().replace("p", ""));
            } else {
                mUserUid = Integer.parseInt(SpUtil.getMemberThirdId().replace("p", "").substring(0, 9));
            }
            LogUtils.e("fglll -> mUserUid = " + mUserUid);
        } catch (NumberFormatException e) {
            mUserUid = 0;
            LogUtils.e("fglll -> try mUserUid = " + mUserUid);
        }

        // Camera and microphone need a runtime grant only from Android 6.0 on; older versions
        // grant them at install, so ringing starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            checkAndRequestPermission();
        } else {
            initData();
        }

        // Order details fill in the partner logo and titles when a global order id is set;
        // otherwise those views keep their layout defaults.
        if (!TextUtils.isEmpty(UrlConfig.OrderGuid)) {
            getPresenter().orderInfo(mContext, UrlConfig.OrderGuid);
        }
    }

    private void initData() {
        hasPermission = true;
        // releaseData nulls audioManager, so it is fetched again on each new call.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        videoOutgoingIncomingCall();
    }


    private void videoOutgoingIncomingCall() {
        mViewBinding.rlOutgoingIncomingCall.setVisibility(View.VISIBLE);
        mViewBinding.rlVideoCallInprogress.setVisibility(View.GONE);
        mViewBinding.rlVoiceCallInprogress.setVisibility(View.GONE);

        // initData sets hasPermission just before calling here, so the loading dialog and token
        // request always follow on that path.
        if (hasPermission) {
            showLoadingDialog();
            getPresenter().getAgoraIOToken(mContext, channalName, String.valueOf(mUserUid));
        }

        // The ringing state is set whether or not the token request was made, which enables the
        // answer button.
        currentCallState = VIDEO_OUTGOING_CALL;
        // The ringtone and its speaker audio mode are set up only when no ringtone is held;
        // releaseData drops it only if it was playing.
        if (ringtone == null) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);//使用外音
            ringtone = RingtoneManager.getRingtone(mContext, uri);
        }
        // A device with no default ringtone gives none, and the call rings silently.
        if (ringtone == null) {
            return;
        }
        // Looping is available only from Android 9; on older versions the ringtone plays once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ringtone.setLooping(true);
        }

        ringtone.play();
    }

    private void voiceCallInProgress() {
        // Shows only the voice layout; the timer uses this state to pick which duration label to
        // update.
        currentCallState = VOICE_CALL_IN_PROGRESS;
        mViewBinding.rlOutgoingIncomingCall.setVisibility(View.GONE);
        mViewBinding.rlVideoCallInprogress.setVisibility(View.GONE);
        mViewBinding.rlVoiceCallInprogress.setVisibility(View.VISIBLE);
    }

    private void checkAndRequestPermission() {
        // Collects the missing permissions; with none missing the call setup starts directly,
        // otherwise an explanation dialog runs first.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.CAMERA);
        }

        if (!(checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.RECORD_AUDIO);
        }

        if (lackedPermission.size() == 0) {
            initData();
        } else {
            new AlertRequstPermission()
                    .setTitle(getString(R.string.requst_video_audio_permission_title))
                    .setContent(getString(R.string.requst_call_permission_Tips))
                    .setListener(new AlertRequstPermission.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(boolean isSure) {
                            if (isSure) {
                                String[] requestPermissions = new String[lackedPermission.size()];
                                lackedPermission.toArray(requestPermissions);
                                // The request code 0x400 is matched in onRequestPermissionsResult;
                                // declining the dialog closes the call without asking the system.
                                requestPermissions(requestPermissions, 0x400);
                            } else {
                                handler.sendEmptyMessage(CLOSE);
                            }
                        }
                    }).show(getSupportFragmentManager(), "requst_call_permission_title");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // hasAllPermissionsGranted returns true for an empty result array, because the loop never
        // runs. Example: [GRANTED, DENIED] returns false and leads to the settings prompt.
        if (requestCode == 0x400 && hasAllPermissionsGranted(grantResults)) {
            if (hasEnd) {
                // When the remote side has already left, CANCEL is posted after 500 ms instead of
                // ringing.
                handler.sendEmptyMessageDelayed(CANCEL, 500);
            } else {
                initData();
            }
        } else {
            // Any denial, or any other request code, leads to the prompt that sends the user to
            // the app's settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getNeedOpenPermission();
            }
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void getNeedOpenPermission() {

        // The state is read again here, so the prompt lists only what is still missing after the
        // system dialog.
        boolean isCameraPermission = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean isRecordAudioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        String content = "";
        if (!isCameraPermission) {
            // Builds a comma-separated list of missing permissions; with both missing, the two
            // names are joined by one comma, and with none missing no dialog is shown.
            content += TextUtils.isEmpty(content) ? "摄像头" : ",摄像头";
        }

        if (!isRecordAudioPermission) {
            content += TextUtils.isEmpty(content) ? "麦克风" : ",麦克风";
        }
        if (!TextUtils.isEmpty(content)) {
            new AlertCommon()
                    .setContent("应用缺少" + content + "权限！\n请点击\"权限\"，开启所需要的权限。")
                    .setConfirmStr(getString(R.string.go_open))
                    .setCancelStr(getString(R.string.cancel_china))
                    .setListener(new AlertCommon.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(boolean isSure) {
                            // Both buttons close the call; confirming first opens this app's
                            // details page in system settings.
                            if (isSure) {
                                // 跳转到应用详情界面设置
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                                handler.sendEmptyMessage(CLOSE);
                            } else {
                                handler.sendEmptyMessage(CLOSE);
                            }
                        }
                    }).show(getSupportFragmentManager(), "notificationPermission");
        }
    }

    private void releaseRtc() {
        if (mRtcEngine != null) {
            // leaveChannel is called only when needOperation is set; the engine is then destroyed
            // and the field nulled so later releases skip it.
            if (needOperation) {
                mRtcEngine.leaveChannel();
            }
            RtcEngine.destroy();
            mRtcEngine = null;
        }
    }

    private void sendVideoOperation() {
        List<EMMessage> listMessage = new ArrayList<>();
        // Text message to the peer carrying the business-order flag and ShowType VideoOperation,
        // the answered signal that is sent before joining.
        EMMessage emMessage = EMMessage.createTxtSendMessage("接听了视频来电", memberThirdId);
        emMessage.setAttribute(ParamsKey.business_order, "1");
        emMessage.setAttribute("ShowType", "VideoOperation");
        emMessage.setAttribute("CallFrom", "app");
        EMClient.getInstance().chatManager().sendMessage(emMessage);
        listMessage.add(emMessage);
    }

    private void changeSurface() {
        // When true, the remote stream moves into the small overlay container and the local
        // preview into the full-size one; when false the original layout is restored. Each branch
        // makes new renderer views and rebinds both canvases.
        if (changeFlag) {
            mRemoteview = RtcEngine.CreateRendererView(getBaseContext());
            mViewBinding.localVideoViewContainer.removeAllViews();
            mViewBinding.localVideoViewContainer.addView(mRemoteview);
            // The media overlay Z order keeps the small view drawn above the full-size surface
            // beneath it.
            mRemoteview.setZOrderMediaOverlay(true);
            VideoCanvas videoCanvas_one = new VideoCanvas(mRemoteview, VideoCanvas.RENDER_MODE_HIDDEN, mRemoteUId);
            mRtcEngine.setupRemoteVideo(videoCanvas_one);
            mLocalview = RtcEngine.CreateRendererView(getBaseContext());
            mViewBinding.remoteVideoViewContainer.removeAllViews();
            mViewBinding.remoteVideoViewContainer.addView(mLocalview);
            VideoCanvas videoCanvas = new VideoCanvas(mLocalview, VideoCanvas.RENDER_MODE_HIDDEN, 0);
            mRtcEngine.setupLocalVideo(videoCanvas);
        } else {
            mLocalview = RtcEngine.CreateRendererView(getBaseContext());
            mViewBinding.localVideoViewContainer.removeAllViews();
            mViewBinding.localVideoViewContainer.addView(mLocalview);
            mLocalview.setZOrderMediaOverlay(true);
            VideoCanvas videoCanvas_one = new VideoCanvas(mLocalview, VideoCanvas.RENDER_MODE_HIDDEN, 0);
            mRtcEngine.setupLocalVideo(videoCanvas_one);
            mRemoteview = RtcEngine.CreateRendererView(getBaseContext());
            mViewBinding.remoteVideoViewContainer.removeAllViews();
            mViewBinding.remoteVideoViewContainer.addView(mRemoteview);
            VideoCanvas videoCanvas = new VideoCanvas(mRemoteview, VideoCanvas.RENDER_MODE_HIDDEN, mRemoteUId);
            mRtcEngine.setupRemoteVideo(videoCanvas);
        }
        changeFlag = !changeFlag;
    }

    private void showConfirmEndCall() {

        new AlertCommon()
                .setContent(getString(R.string.confirm_end_video_call))
                .setListener(new AlertCommon.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(boolean isSure) {
                        if (isSure) {
                            handler.sendEmptyMessage(CLOSE);
                        }
                    }
                }).show(getSupportFragmentManager(), "confirmEndCall");


    }



    private void setupRemoteVideo(int uid) {
        // Called from onUserJoined on the UI thread; the remote view is added to the full-size
        // container and bound to the joining uid.
        mRemoteview = RtcEngine.CreateRendererView(getBaseContext());
        mViewBinding.remoteVideoViewContainer.addView(mRemoteview);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteview, VideoCanvas.RENDER_MODE_HIDDEN, uid));
    }

    private void videoCallInProgress() {
        currentCallState = VIDEO_CALL_IN_PROGRESS;
        mViewBinding.rlOutgoingIncomingCall.setVisibility(View.GONE);
        mViewBinding.rlVideoCallInprogress.setVisibility(View.VISIBLE);
        mViewBinding.rlVoiceCallInprogress.setVisibility(View.GONE);
    }

    private void setOutGoingIncomingCallUI() {

    }




    /**
     * Engine event handler
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        // Engine callbacks are delivered on the engine's own thread, so every callback that
        // touches views or the engine posts its work with runOnUiThread.
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtils.e("fglll --> channel = " + channel + ",memberThirdId = " + memberThirdId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            // Set on the callback thread before the UI work runs, so a CLOSE handled in between
            // already counts the call as connected.
            mIsInCall = true;
            LogUtils.e("fglll onUserJoined " + uid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mRemoteUId = uid;
                    setupRemoteVideo(uid);

                    LogUtils.e("fglll onUserJoined , currentCallState = " + currentCallState);
                    mRtcEngine.enableVideo();
                    mRtcEngine.enableAudio();
                    mRtcEngine.setEnableSpeakerphone(true);

                    // releaseData stops the ringtone and cancels the timer started at answer, so
                    // the call time restarts from zero when the remote side arrives.
                    releaseData();
                    startTimer();
                    videoCallInProgress();
                    // Drops any pending no-response message, since the call is now connected.
                    handler.removeMessages(NO_RESPONSE);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any remote user going offline ends this one-to-one call.
                    hasEnd = true;
                    handler.sendEmptyMessage(CLOSE);
                }
            });

        }

        @Override
        public void onUserMuteVideo(int uid, final boolean muted) {
            super.onUserMuteVideo(uid, muted);
            LogUtils.e("fglll muted = " + muted);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Mirrors the peer: when it stops sending video, local video is muted too and
                    // the voice layout is shown, and when it resumes, both return to video.
                    if (muted) {
                        mRtcEngine.muteLocalVideoStream(true);
                        voiceCallInProgress();
                    } else {
                        mRtcEngine.muteLocalVideoStream(false);
                        videoCallInProgress();
                    }
                }
            });

        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag makes the next token result go to renewToken on the running engine
                    // rather than building a new one.
                    onTokenPrivilegeWillExpire = true;
                    getPresenter().getAgoraIOToken(mContext, channalName, String.valueOf(mUserUid));
                }
            });
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            // An uplink quality above 3 shows the network warning on all three layouts; 3 or lower
            // hides it again.
            if (txQuality > 3) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mViewBinding.tvOutgoingIncomingCallStateNetError.setVisibility(View.VISIBLE);
                        mViewBinding.tvVideoCallInprogressStateNetError.setVisibility(View.VISIBLE);
                        mViewBinding.tvVoiceCallInprogressStateNetError.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mViewBinding.tvOutgoingIncomingCallStateNetError.setVisibility(View.INVISIBLE);
                        mViewBinding.tvVideoCallInprogressStateNetError.setVisibility(View.INVISIBLE);
                        mViewBinding.tvVoiceCallInprogressStateNetError.setVisibility(View.INVISIBLE);
                    }
                });
            }

        }

        @Override
        public void onError(int err) {
            super.onError(err);
            LogUtils.e("fglll err = " + err);
        }
    };

    /**
     * 初始化、加入频道
     */
    private void initializeAndJoinChannel() {
        try {
            // A failure here is rethrown unchecked and ends the activity, because nothing below
            // can run without an engine.
            mRtcEngine = RtcEngine.create(getBaseContext(), appId, mRtcEventHandler);
        } catch (Exception e) {
            Log.e("fglll 1", e.getMessage());
            throw new RuntimeException("Check the error.");
        }

        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
        // Fixed portrait orientation at 640x360 for the sent video.
        configuration.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
        configuration.dimensions = VideoEncoderConfiguration.VD_640x360;

        mRtcEngine.setVideoEncoderConfiguration(configuration);
        mRtcEngine.enableVideo();
        mRtcEngine.enableAudio();
        mRtcEngine.enableLocalVideo(true);
        mRtcEngine.enableLocalAudio(true);

        // The local preview goes into the small container as a media overlay. Joining happens
        // later in joinChannel, when the answer button is tapped.
        mLocalview = RtcEngine.CreateRendererView(getBaseContext());
        mViewBinding.localVideoViewContainer.addView(mLocalview);
        mLocalview.setZOrderMediaOverlay(true);
        mRtcEngine.setupLocalVideo(new VideoCanvas(mLocalview, VideoCanvas.RENDER_MODE_HIDDEN, mUserUid));
    }

    private void joinChannel() {

        // Joins with the latest token, no extra info and the derived uid; any non-zero return code
        // is shown in a toast and closes the call.
        int joinChannelCode = mRtcEngine.joinChannel(token, channalName, "", mUserUid);
        LogUtils.e("fglll joinChannelCode = " + joinChannelCode);
        if (joinChannelCode != 0) {
            ToastUtil.show("视频链接失败，请稍后再试，错误码：" + joinChannelCode);
            handler.sendEmptyMessage(CLOSE);
        }
    }

    /**
     * handler 处理类
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The handler is built during construction on the main thread, so CLOSE runs there. It
            // releases the engine and then the audio and timer before any message is sent or the
            // screen finishes.
            if (msg.what == CLOSE) {
                releaseRtc();
                releaseData();
                // mIsInCall becomes true only in onUserJoined, so this reject is sent only for
                // calls that never connected, and not where exitRoom sends its own (ringing).
                if (!mIsInCall && !(currentCallState == VIDEO_OUTGOING_CALL && needOperation)) {

                    EMMessage emMessage = EMMessage.createTxtSendMessage(getString(R.string.the_other_party_has_refused_to), memberThirdId);
                    emMessage.setAttribute(ParamsKey.room, channalName);
                    emMessage.setAttribute(ParamsKey.AgoraCallType, "VideoReject");
                    EMClient.getInstance().chatManager().sendMessage(emMessage);

                }
                // exitRoom sends the reject for a call still ringing and then finishes the
                // activity.
                exitRoom();
            }
            return false;
        }
    });

    @Override
    public void getAgoraIOTokenSuccess(GetAgoraIOTokenBean bean) {
        // The loading dialog is closed by getAgoraIOTokenEnd, not here.
        if (bean == null) {
            return;
        }

        if (TextUtils.isEmpty(bean.getResult_data())) {
            ToastUtil.show("token获取失败");
            return;
        }
        token = bean.getResult_data();
        // The first token only creates the engine; joining waits for the answer tap. Nothing
        // clears this flag once an expiry warning has set it, so every later token is renewed on
        // the running engine.
        if (onTokenPrivilegeWillExpire) {
            if (mRtcEngine != null) {
                mRtcEngine.renewToken(token);
            }
        } else {
            initializeAndJoinChannel();
        }
    }

    @Override
    public void getAgoraIOTokenFail(String log) {
        closeLoadingDialog();
        if (!TextUtils.isEmpty(log)) {
            ToastUtil.show(log);
        }
    }

    @Override
    public void getAgoraIOTokenEnd() {
        closeLoadingDialog();
    }

    @Override
    public void orderInfoSuccess(OrderInfoBean orderInfoBean) {
        if (orderInfoBean == null) {
            return;
        }

        // Only a result code of exactly "success" with non-null data updates the views.
        if (!orderInfoBean.getResult_code().equals("success")) {
            return;
        }

        if (orderInfoBean.getResult_data() == null) {
            return;
        }
        OrderInfoBean.ResultDataBean resultDataBean = orderInfoBean.getResult_data();
        // Both the video and voice layouts show the same logo, with the default device logo used
        // when loading fails.
        Glide.with(mContext)
                .load(resultDataBean.getLogoPic())
                .error(R.mipmap.device_def_logo)
                .into(mViewBinding.ivDeviceLogo);
        Glide.with(mContext)
                .load(resultDataBean.getLogoPic())
                .error(R.mipmap.device_def_logo)
                .into(mViewBinding.ivVoiceStateDeviceLogo);

        // Missing titles are shown as empty text on both layouts.
        mViewBinding.tvDeviceTitle.setText(TextUtils.isEmpty(resultDataBean.getPartnerTitle()) ? "" : resultDataBean.getPartnerTitle());
        mViewBinding.tvVoiceStateDeviceTitle.setText(TextUtils.isEmpty(resultDataBean.getPartnerTitle()) ? "" : resultDataBean.getPartnerTitle());
        mViewBinding.tvDeviceSubTitle.setText(TextUtils.isEmpty(resultDataBean.getPartnerStationTitle()) ? "" : resultDataBean.getPartnerStationTitle());
        mViewBinding.tvVoiceStateDeviceSubTitle.setText(TextUtils.isEmpty(resultDataBean.getPartnerStationTitle()) ? "" : resultDataBean.getPartnerStationTitle());
    }

    @Override
    public void orderInfoFail(String log) {
        closeLoadingDialog();
        if (!TextUtils.isEmpty(log)) {
            ToastUtil.show(log);
        }
    }

    @Override
    public void orderInfoEnd() {
        closeLoadingDialog();
    }

    private long callSeconds = 0;

    private void startTimer() {
        callSeconds = 0;
        // An existing task and timer are kept running; only callSeconds is reset, so counting restarts
        // from zero.
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread; the text is formatted there and applied on the UI
                    // thread.
                    callSeconds++;
                    callDurationText = DateUtils.getmsFormat(callSeconds);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the label for the current state is updated; the label for the
                            // other layout keeps its last value until the state switches back.
                            if (currentCallState == VIDEO_CALL_IN_PROGRESS) {
                                mViewBinding.tvVideoCallInprogressStateCallTime.setText(callDurationText);
                            } else if (currentCallState == VOICE_CALL_IN_PROGRESS) {
                                mViewBinding.tvVoiceCallInprogressStateCallTime.setText(callDurationText);
                            }
                        }
                    });
                }
            };
        }
        if (mTimer == null) {
            mTimer = new Timer();
            // The first tick comes one second after scheduling and then every second after that.
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    private void releaseData() {
        // The ringtone is stopped and dropped only if it is playing.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
            ringtone = null;
        }
        if (audioManager != null) {
            // Restores normal audio mode and unmutes the microphone; audioManager is then nulled
            // so initData fetches it again.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setMicrophoneMute(false);
            audioManager.unloadSoundEffects();
            audioManager = null;
        }
        cancelTimer();
    }

    private void cancelTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled for
        // startTimer to build new ones.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-enables the keyguard disabled in getLayoutId.
        keyguardLock.reenableKeyguard();
    }

    private void exitRoom() {
        // A reject message is sent only while still ringing and needOperation is set; an incoming
        // state and the in-progress states send nothing here.
        List<EMMessage> listMessage = new ArrayList<>();
        //视频呼入状态下不发送消息
        if (currentCallState == VIDEO_INCOMING_CALL) {
        } else if (currentCallState == VIDEO_OUTGOING_CALL) {

            //若主动点的挂断或者主动点的拒绝.
            if (needOperation) {
                //离开消息发送到对方
                EMMessage emMessage = EMMessage.createTxtSendMessage(getString(R.string.the_other_party_has_refused_to), memberThirdId);
                emMessage.setAttribute(ParamsKey.business_order, "1");
                emMessage.setAttribute(ParamsKey.room, channalName);
                emMessage.setAttribute(ParamsKey.AgoraCallType, "VideoReject");
                EMClient.getInstance().chatManager().sendMessage(emMessage);
                listMessage.add(emMessage);
            }
        }

        // The renderer views are removed before finish so no surfaces stay attached to the closing
        // window.
        mViewBinding.remoteVideoViewContainer.removeAllViews();
        mViewBinding.localVideoViewContainer.removeAllViews();
        finish();
    }

}
