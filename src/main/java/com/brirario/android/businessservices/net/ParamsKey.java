/*
 * Gathers the app's shared string keys as public constants, so that every sender and reader of a
 * request field, extra, stored setting, chat attribute or bus target spells it the same way. The
 * class has no state or behaviour. A constant's value is the text that is sent or stored, so
 * renaming a constant is harmless while changing its value is not.
 */
package com.brirario.android.businessservices.net;

/**
 * Request JSON keys, plus intent/bundle extras, SharedPreferences keys, IM message attributes and
 * RxBus targets. Each value is the constant's own name.
 */
public class ParamsKey {
    public static final String mobile = "mobile";
    public static final String pwd = "pwd";
    public static final String newPwd = "newPwd";
    public static final String yzm = "yzm";
    public static final String userMobile = "userMobile";
    public static final String memberGuid = "memberGuid";
    public static final String memberThirdId = "memberThirdId";
    /**
     * The work order id travels under this extra: HomeTest reads it from the intent of the work
     * order screen opened from an appointment row.
     */
    public static final String orderGuid = "orderGuid";
    public static final String orderState = "orderState";
    public static final String pageIndex = "pageIndex";
    public static final String pageSize = "pageSize";
    public static final String platform = "platform";
    public static final String sort = "sort";
    public static final String serviceContent = "serviceContent";
    public static final String serviceState = "serviceState";
    public static final String suggesstion = "suggesstion";
    public static final String channelName = "channelName";
    public static final String uid = "uid";
    public static final String recordType = "recordType";
    public static final String room = "room";
    public static final String AgoraCallType = "AgoraCallType";
    public static final String business_order = "business_order";
    public static final String video_open_or_close = "video_open_or_close";
    public static final String KEY_IS_LOGIN = "KEY_IS_LOGIN";
    public static final String KEY_RTC_NOTICE = "KEY_RTC_NOTICE";
    public static final String CHAT_RECEIVED_MESSAGE = "CHAT_RECEIVED_MESSAGE";
    public static final String VideoPcBusy = "VideoPcBusy";
}
