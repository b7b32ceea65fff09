/*
 * Reads and writes app settings and member profile values in two SharedPreferences stores. One is
 * the default store held in the static prefs field, which init must fill before any method that
 * uses it. The other is the private "config" file, opened again through a Context on each call.
 * The prefs-based setters queue their disk writes with apply, while the put methods on the config
 * file use commit, which writes before returning. cleanData resets the login state and several
 * member fields across both stores.
 */
package com.brirario.android.businessservices.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.brirario.android.businessservices.base.BaseApplication;
import com.brirario.android.businessservices.net.ParamsKey;

public class SpUtil {
    /**
     * Name of the private preference file used by the Context-taking put and get methods, and by
     * the values routed through them, such as the member picture and the per-member flags.
     */
    private static final String FILE_NAME = "config";


    /**
     * Default preference store for the app. It stays null until init runs, so calling any accessor
     * that uses it earlier throws a NullPointerException.
     */
    private static SharedPreferences prefs;

    /**
     * Must run once before any prefs-based getter or setter; calling it again just replaces the
     * stored reference.
     */
    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setRtcNotice(int rtcNotice) {
        prefs.edit().putInt(ParamsKey.KEY_RTC_NOTICE, rtcNotice).apply();
    }

    public static int getRtcNotice() {
        // Defaults to 1 when never set, unlike the other int values here, which default to 0.
        return prefs.getInt(ParamsKey.KEY_RTC_NOTICE, 1);

    }

    public static void setUserNamePath(String userNamePath) {
        prefs.edit().putString("KEY_USER_NAME_PATH", userNamePath).apply();
    }

    public static String getUserNamePath() {
        return prefs.getString("KEY_USER_NAME_PATH", "");
    }


    public static void setLogin(boolean isLogin) {
        prefs.edit().putBoolean(ParamsKey.KEY_IS_LOGIN, isLogin).apply();
    }

    /**
     * Reads false when nothing was stored, so a fresh install counts as logged out.
     */
    public static boolean getLogin() {
        return prefs.getBoolean(ParamsKey.KEY_IS_LOGIN, false);
    }

    /**
     * 存储String类型的数据
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its success result is discarded.
        editor.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        return sp.getString(key, defValue);
    }

    /**
     * 存储Long类型的数据
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static Long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The result is boxed into a Long; it is never null here, because a missing key yields
        // defValue.
        return sp.getLong(key, defValue);
    }

    /**
     * 获取boolean类型的数据
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        return sp.getBoolean(key, defValue);
    }

    /**
     * 存储boolean类型的数据
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setMemberPersonalPic(String memberPersonalPic) {
        // Null and empty both become "", so the config file never holds a null for this key.
        if (TextUtils.isEmpty(memberPersonalPic)) {
            memberPersonalPic = "";
        }
        SpUtil.putString(BaseApplication.getAppContext(), "memberPersonalPic", memberPersonalPic);
    }

    public static String getMemberPersonalPic() {
        return SpUtil.getString(BaseApplication.getAppContext(), "memberPersonalPic", "");
    }

    public static long getIntellgentLaw(String guid) {
        // The key is "intelligentLaw" followed by the guid, giving each member a separate entry in
        // the config file; a missing entry reads as 0.
        return SpUtil.getLong(BaseApplication.getAppContext(), "intelligentLaw" + guid, 0);
    }

    public static void setIntellgentLaw(long intellgentLaw, String guid) {
        SpUtil.putLong(BaseApplication.getAppContext(), "intelligentLaw" + guid, intellgentLaw);
    }


    public static boolean getPrivacyAgreement() {
        // Reads false until the user's choice has been stored, so the agreement counts as not
        // accepted by default.
        return prefs.getBoolean("KEY_PRIVACY_AGREEMENT", false);
    }

    public static void setPrivacyAgreement(boolean privacyAgreement) {
        prefs.edit().putBoolean("KEY_PRIVACY_AGREEMENT", privacyAgreement).apply();
    }


    public static void setMemberMobile(String memberMobile) {
        prefs.edit().putString("KEY_MEMBER_MOBILE", memberMobile).apply();
    }

    public static String getMemberMobile() {
        return prefs.getString("KEY_MEMBER_MOBILE", "");
    }

    public static void setMemberGuid(String memberGuid) {
        prefs.edit().putString("KEY_MEMBER_GUID", memberGuid).apply();
    }

    public static String getMemberGuid() {
        return prefs.getString("KEY_MEMBER_GUID", "");
    }

    public static void setDigitalLegalCenterGuid(String digitalLegalCenterGuid) {
        // Null is normalised to "", matching the getter's default, so readers always get a
        // non-null string.
        if (TextUtils.isEmpty(digitalLegalCenterGuid)) {
            digitalLegalCenterGuid = "";
        }
        prefs.edit().putString("KEY_DIGITAL_LEGAL_CENTER_GUID", digitalLegalCenterGuid).apply();
    }

    public static String getDigitalLegalCenterGuid() {
        return prefs.getString("KEY_DIGITAL_LEGAL_CENTER_GUID", "");

    }

    public static void setIsAdmin(int isAdmin) {
        prefs.edit().putInt("KEY_IS_ADMIN", isAdmin).apply();
    }

    public static int getIsAdmin() {
        // Reads 0 when never set.
        return prefs.getInt("KEY_IS_ADMIN", 0);
    }

    public static void setServiceState(int serviceState) {
        prefs.edit().putInt("KEY_IS_SERVICE_STATE", serviceState).apply();
    }

    public static int getServiceState() {
        return prefs.getInt("KEY_IS_SERVICE_STATE", 0);
    }

    public static void setMemberThirdId(String memberThirdId) {
        prefs.edit().putString("KEY_MEMBER_THIRDID", memberThirdId).apply();
    }

    public static String getMemberThirdId() {
        return prefs.getString("KEY_MEMBER_THIRDID", "");
    }

    public static void setMemberName(String memberName) {
        prefs.edit().putString("KEY_MEMBER_NAME", memberName).apply();
    }

    public static String getMemberName() {
        return prefs.getString("KEY_MEMBER_NAME", "");
    }

    public static void setAgencyName(String agencyName) {
        prefs.edit().putString("KEY_AGENCY_NAME", agencyName).apply();
    }

    public static String getAgencyName() {
        return prefs.getString("KEY_AGENCY_NAME", "");
    }

    public static void setLawFirmName(String lawFirmName) {
        prefs.edit().putString("KEY_LAWFIRM_NAME", lawFirmName).apply();
    }

    public static String getLawFirmName() {
        return prefs.getString("KEY_LAWFIRM_NAME", "");
    }


    public static Boolean getMemberIntelligentLaw(String memberGuid) {
        // Per-member flag in the config file, keyed by "KEY_MEMBER_INTELLIGENTLAW" plus the guid;
        // it is returned boxed and is false when absent.
        return SpUtil.getBoolean(BaseApplication.getAppContext(), "KEY_MEMBER_INTELLIGENTLAW" + memberGuid, false);
    }

    public static void setMemberIntelligentLaw(String memberGuid, boolean isShow) {
        SpUtil.putBoolean(BaseApplication.getAppContext(), "KEY_MEMBER_INTELLIGENTLAW" + memberGuid, isShow);
    }

    //判断是否弹升级
    public static boolean getIsUpdataDialog(int verCode) {
        // The key is the current time formatted with pattern yyyy-MM-dd, followed by the version
        // code. For version 105, for example, the key is that formatted text with 105 appended.
        // Once the formatted text changes, the earlier flag is no longer read, and false is
        // returned until the flag is set again.
        String currTime = DateUtils.getFormatDate("yyyy-MM-dd", System.currentTimeMillis());
        return prefs.getBoolean(currTime + verCode, false);
    }

    public static void setIsUpdataDialog(boolean isUpdataDialog, int verCode) {
        // Builds the key the same way as the getter, so a flag written here is found by the getter
        // for the same formatted time and version. Entries for earlier times are left in the
        // store.
        String currTime = DateUtils.getFormatDate("yyyy-MM-dd", System.currentTimeMillis());
        prefs.edit().putBoolean(currTime + verCode, isUpdataDialog).apply();
    }


    /**
     * Resets the login flag, member guid, picture, mobile, third id, name, agency name and service
     * state. The privacy agreement, admin flag, law firm name, digital legal center guid, RTC
     * notice, user name path and per-member intelligent-law values are kept. The picture is
     * written to the config file and the rest to prefs.
     */
    public static void cleanData() {
        SpUtil.setLogin(false);
        setMemberGuid("");
        setMemberPersonalPic("");
        setMemberMobile("");
        setMemberThirdId("");
        setMemberName("");
        setAgencyName("");
        setServiceState(0);
    }


}
