/*
 * Keeps the app in the foreground and, every 5 seconds, reports that the logged-in member is
 * online. onCreate first calls openNotification, which promotes the service to the foreground only
 * if app notifications are enabled. It then schedules a timer task whose first run is after 5
 * seconds. Each tick reports only when a member guid is stored, the top activity is a
 * BaseActivity, the app is visible, and the stored service state is non-zero. The report's
 * subscription is handed to that activity. onDestroy cancels the timer and task, and on API 26+
 * removes the foreground notification.
 */
package com.brirario.android.businessservices.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.BaseActivity;
import com.brirario.android.businessservices.base.BaseApplication;
import com.brirario.android.businessservices.mvp.model.BaseBean;
import com.brirario.android.businessservices.net.Api;
import com.brirario.android.businessservices.net.ParamsKey;
import com.brirario.android.businessservices.net.ResponseBean;
import com.brirario.android.businessservices.utils.ActivityManagerUtil;
import com.brirario.android.businessservices.utils.GsonUtil;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.NotificationUtils;
import com.brirario.android.businessservices.utils.SpUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OnLineService extends Service {


    /**
     * Both are null until onCreate and are set back to null in onDestroy, so the null checks in
     * onCreate create at most one timer and task for each creation.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when it is started.
        return null;
    }


    /**
     * When notifications are disabled for the app, nothing happens here and the service stays in
     * the background. Otherwise the channel is created on API 26+ before startForeground, because
     * the notification built in getNotification posts to that channel id.
     */
    private void openNotification() {
        if (NotificationUtils.checkNotifySetting(BaseApplication.getAppContext())) {

            // android 大于 26 创建渠道
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // The id here must match the channel id passed to the builder in getNotification.
                // Creating a channel again with the same id does not add a second channel.
                NotificationChannel channel = new NotificationChannel("CHANNEL_ONE_ID", "CHANNEL_ONE_ID",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true); //开启通知指示灯
                channel.setLightColor(Color.RED); //指示灯颜色
                channel.setShowBadge(true); //在桌面图标上显示角标
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
            //设置service为前台服务，提高优先级
            startForeground(1, getNotification());
        }
    }

    /**
     * Builds the foreground notification. Tapping it fires ACTION_VIEW on a fixed web address, so
     * the system opens it in a browser rather than in this app.
     */
    private Notification getNotification() {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mob.lawapp.example/"));
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getAppContext(), 0, intent, 0);
        Notification notification = new NotificationCompat.Builder(BaseApplication.getAppContext(), "CHANNEL_ONE_ID")
                .setTicker("Nature")
                .setSmallIcon(R.mipmap.device_def_logo)
                .setContentTitle("法律助手公共法律服务app")
                .setContentIntent(pendingIntent)
                .setContentText("法律助手公共法律服务app")
                .build();
        //设置为常驻
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The service goes to the foreground before the timer is scheduled, so the notification is
        // up before the first tick can run.
        openNotification();

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    if (TextUtils.isEmpty(SpUtil.getMemberGuid())) {
                        // 未登录
                        return;
                    }
                    // A top activity is required because the request's subscription is attached to
                    // it. When the top activity is not a BaseActivity, the tick is skipped.
                    Activity activity = ActivityManagerUtil.getInstance().getTopActivity();
                    if (activity == null) {
                        // Activity为空
                        return;
                    }
                    BaseActivity baseActivity = null;
                    if (activity instanceof BaseActivity) {
                        baseActivity = (BaseActivity) activity;
                    }
                    if (baseActivity == null) {
                        return;
                    }
                    boolean isShowApp = false;
                    // Below API 26 the app is always treated as visible, so ticks report whenever
                    // the login, activity and service-state checks pass.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        isShowApp = ActivityManagerUtil.getInstance().isApplicationVisible();//status true 返回前台 false 后台运行
                    } else {
                        isShowApp = true;
                    }

                    // A stored service state of 0 turns reporting off; any other value turns it
                    // on.
                    if (isShowApp && SpUtil.getServiceState() != 0) {


                        addLawyerOnlineTime(baseActivity);


                        getLawyerReceiveInfo(baseActivity);
                    }
                }
            };
        }
        if (mTimer == null) {

            mTimer = new Timer();
            // The first run comes 5000 ms after scheduling, then one run every 5000 ms. The runs
            // happen on the Timer's own background thread, not the main thread.
            mTimer.schedule(mTimerTask, 5000, 5000);
        }
    }

    /**
     * 律师在线时间定时器
     */
    private void addLawyerOnlineTime(BaseActivity context) {
        // The guid is checked again because the value is read fresh from storage. The body is a
        // JSON object with one entry, keyed by ParamsKey.memberGuid, whose value is the stored
        // guid.
        if (!TextUtils.isEmpty(SpUtil.getMemberGuid())) {
            Map<String, String> params = new HashMap<>();
            params.put(ParamsKey.memberGuid, SpUtil.getMemberGuid());
            RequestBody requestBody = RequestBody.create(GsonUtil.buildGson().toJson(params), MediaType.parse("application/json;charset=UTF-8"));
            // The request runs on the io scheduler and results arrive on the main thread. A
            // successful response is ignored, and a failure is only logged.
            Disposable disposable = Api.getInstance().service.countMemberOnline(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBean<BaseBean>>() {
                        @Override
                        public void accept(ResponseBean<BaseBean> bean) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("online time error--> " + throwable);
                        }
                    });
            // The subscription is added to the top activity's disposables, not kept by the
            // service.
            context.addDisposable(disposable);
        }
    }

    private void getLawyerReceiveInfo(BaseActivity context) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("fglll166-->" + " onDestroy");
        // The timer is cancelled first so that no further ticks are started. Then the task is
        // cancelled and both fields are cleared.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // stopForeground(true) also removes the notification. It is called only on API 26+.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }
}
