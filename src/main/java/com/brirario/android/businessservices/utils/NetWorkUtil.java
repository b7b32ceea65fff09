/*
 * Static helpers for network state that share no state and may be called in any order. One method
 * probes a fixed server URL over HTTP and reports whether it answered 200. Three ask
 * ConnectivityManager whether any network is connected, or whether the active one is Wi‑Fi or
 * mobile. One tests a string against a domain-style URL pattern, and one asks TelephonyManager
 * whether a call is in progress. The server probe does blocking network I/O, so Android requires
 * it to run off the main thread.
 */
package com.brirario.android.businessservices.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 网络相关工具类
 */
public class NetWorkUtil {
    /**
     * 检测服务器连接情况
     */
    public static boolean isServerConnected() {
        boolean flag = false;
        HttpURLConnection connection = null;
        try {
            URL url = new URL("https://api.service.example//ok_check");
            connection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is bounded at 5 seconds; no read timeout is set, so
            // getResponseCode waits as long as the connection's default allows.
            connection.setConnectTimeout(5000);
            int code = connection.getResponseCode();
            // Any other status code, or any exception caught below, leaves the result false.
            if (code == HttpURLConnection.HTTP_OK) {
                flag = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            connection.disconnect();
        }
        return flag;
    }

    /**
     * 判断是否有网络连接
     *
     * @param context 上下文
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                // Checks every network the manager reports, not only the active one, and returns
                // on the first connected entry.
                for (NetworkInfo anInfo : info) {
                    if (anInfo.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断当前网络状态是否为wifi网络
     *
     * @param context 上下文
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only the active network is examined, so having no active network gives false.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前网络状态是否为移动网络
     *
     * @param context 上下文
     */
    public static boolean is3gConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断输入文本是否为域名格式
     *
     * @param link 文本
     */
    public static boolean isLinkAvailable(String link) {
        // http正则
        String pattern = "^(http://|https://)?((?:[A-Za-z0-9]+-[A-Za-z0-9]+|[A-Za-z0-9]+)\\.)+([A-Za-z]+)[/\\?\\:]?.*$";
        return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(link).matches();
    }

    /**
     * 判断电话是否正在通话
     *
     * @param context 上下文
     * @return true正在通话 false空闲
     */
    public static boolean phoneIsInUse(Context context) {
        TelephonyManager tele = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and off-hook both count as in use; only the idle state returns false.
        return tele.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
