/*
 * Posts a high-priority incoming video consultation notification that opens a fixed web page when
 * tapped. showNotification returns early when NotificationUtils.checkNotifySetting is false.
 * Otherwise it increments a counter persisted through SpUtil and uses the new value as the
 * notification id, so each call adds a separate notification instead of replacing the last one. On
 * Android 8.0 and later it registers the channel first, and getNotification builds against that
 * same channel id.
 */
package com.brirario.android.businessservices.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.brirario.android.businessservices.R;

public class RtcNotificationUtil {
    public static void showNotification(Context mContext) {
        if (!NotificationUtils.checkNotifySetting(mContext)) {
            return;
        }
        int rtcNotice = SpUtil.getRtcNotice();
        // The counter is read, incremented and saved before use: a stored 4 becomes id 5, and 5 is
        // saved for the next call.
        rtcNotice++;
        SpUtil.setRtcNotice(rtcNotice);
        LogUtils.i("fglll34--> " + rtcNotice);
        NotificationManager manager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "CHANNEL_RTC_ID";
            String channelName = "CHANNEL_RTC_ID";
            // Creating a channel whose id already exists keeps the existing channel's importance
            // and user settings, so these values take effect only the first time.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(mChannel);
        }
        Notification mNotification = getNotification(mContext, rtcNotice);
        manager.notify(rtcNotice, mNotification);
        LogUtils.i("fglll35--> " + rtcNotice);
    }

    private static Notification getNotification(Context context, int notifyId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mob.service.example/"));
        // Request code 0 and the same intent are used on every call, so all these notifications
        // share one PendingIntent; FLAG_IMMUTABLE satisfies the mutability flag that newer Android
        // versions require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // 使用上面创建的通知渠道，否则 Android 8.0 以上不会显示
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANNEL_RTC_ID")
                .setTicker("Nature")
                .setSmallIcon(R.mipmap.device_def_logo)
                .setContentTitle("来电提醒")
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setContentText("用户正在向您发起视频咨询，快去服务吧！")
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX);
        // The priority and defaults set above matter on devices before 8.0, where there is no
        // channel importance.
        return builder.build();
    }

}
