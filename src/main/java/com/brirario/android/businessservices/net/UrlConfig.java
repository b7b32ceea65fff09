package com.brirario.android.businessservices.net;

/**
 * Server address and app-wide runtime flags.
 */
public class UrlConfig {
    public static final String buglyAppId = "YOUR_BUGLY_APP_ID";
    public static final boolean IsDebug = false;
    /**
     * 下载的安装包路径
     */
    public static String path = "";
    public static boolean isDownload = false;
    public static boolean ignoreNotify = false;
    public static boolean isAppBackground = false;
    public static String currentActivityName = "";
    public static String rtcBackgroundData = "";
    public static String txBackgroundData = "";
    public static String OrderGuid = "";

    /**
     * The JVM system property api.base, read when called, e.g. http://127.0.0.1:8080/.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.base", "https://api.example/");
    }
}
