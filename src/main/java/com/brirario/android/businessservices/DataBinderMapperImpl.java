/*
 * Maps Android layout resource ids and layout root tags to the binding classes for this app's
 * twenty-five layouts, and lists the mappers of two libraries it depends on. A caller passes a
 * resource id to getDataBinder. The static table INTERNAL_LAYOUT_ID_LOOKUP turns that id into a
 * private id from 1 to 25, and the switch uses it to pick the layout. The root view's tag is then
 * checked against the expected "layout/<name>_0" string before the matching binding is built.
 * getLayoutId works the other way, turning such a tag back into the resource id through the
 * InnerLayoutIdLookup table. The two tables and the switch must list the same layouts: a layout
 * left out of the first or the switch makes getDataBinder return null, and one left out of
 * InnerLayoutIdLookup makes getLayoutId return 0.
 */
package com.brirario.android.businessservices;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.databinding.ActivityAppointmentWorkOrderBindingImpl;
import com.brirario.android.businessservices.databinding.ActivityCommonWebBindingImpl;
import com.brirario.android.businessservices.databinding.ActivityConsultOrderBindingImpl;
import com.brirario.android.businessservices.databinding.ActivityHanldingWorkOrderBindingImpl;
import com.brirario.android.businessservices.databinding.ActivityLoginBindingImpl;
import com.brirario.android.businessservices.databinding.ActivityMainBindingImpl;
import com.brirario.android.businessservices.databinding.ActivityRtcVideoCallBindingImpl;
import com.brirario.android.businessservices.databinding.ActivitySettingBindingImpl;
import com.brirario.android.businessservices.databinding.ActivityUpdatePwdBindingImpl;
import com.brirario.android.businessservices.databinding.ActivityVersionUpdataBindingImpl;
import com.brirario.android.businessservices.databinding.ActivityWorkOrderInfoBindingImpl;
import com.brirario.android.businessservices.databinding.AlertNotificationBindingImpl;
import com.brirario.android.businessservices.databinding.AlertPrivacyAgreementBindingImpl;
import com.brirario.android.businessservices.databinding.AlertSplashPrivacyAgreementBindingImpl;
import com.brirario.android.businessservices.databinding.DialogAlertCommonBindingImpl;
import com.brirario.android.businessservices.databinding.DialogAlertResqustPermissionBindingImpl;
import com.brirario.android.businessservices.databinding.DialogDownloadBindingImpl;
import com.brirario.android.businessservices.databinding.DialogLogOffBindingImpl;
import com.brirario.android.businessservices.databinding.DialogOntBtnAlertCommonBindingImpl;
import com.brirario.android.businessservices.databinding.DialogServiceOrderBindingImpl;
import com.brirario.android.businessservices.databinding.DialogUploadVersionBindingImpl;
import com.brirario.android.businessservices.databinding.FragmentAppointmentWorkOrdeBindingImpl;
import com.brirario.android.businessservices.databinding.FragmentHomeBindingImpl;
import com.brirario.android.businessservices.databinding.FragmentHomeServiceBindingImpl;
import com.brirario.android.businessservices.databinding.FragmentMyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads static tables filled once, so any instance gives the
 * same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private ids used by the getDataBinder switch run from 1 to 25 with no gaps. Each must stay
   * above 0, because a lookup miss returns 0, and the > 0 check treats 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYAPPOINTMENTWORKORDER = 1;

  private static final int LAYOUT_ACTIVITYCOMMONWEB = 2;

  private static final int LAYOUT_ACTIVITYCONSULTORDER = 3;

  private static final int LAYOUT_ACTIVITYHANLDINGWORKORDER = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYRTCVIDEOCALL = 7;

  private static final int LAYOUT_ACTIVITYSETTING = 8;

  private static final int LAYOUT_ACTIVITYUPDATEPWD = 9;

  private static final int LAYOUT_ACTIVITYVERSIONUPDATA = 10;

  private static final int LAYOUT_ACTIVITYWORKORDERINFO = 11;

  private static final int LAYOUT_ALERTNOTIFICATION = 12;

  private static final int LAYOUT_ALERTPRIVACYAGREEMENT = 13;

  private static final int LAYOUT_ALERTSPLASHPRIVACYAGREEMENT = 14;

  private static final int LAYOUT_DIALOGALERTCOMMON = 15;

  private static final int LAYOUT_DIALOGALERTRESQUSTPERMISSION = 16;

  private static final int LAYOUT_DIALOGDOWNLOAD = 17;

  private static final int LAYOUT_DIALOGLOGOFF = 18;

  private static final int LAYOUT_DIALOGONTBTNALERTCOMMON = 19;

  private static final int LAYOUT_DIALOGSERVICEORDER = 20;

  private static final int LAYOUT_DIALOGUPLOADVERSION = 21;

  private static final int LAYOUT_FRAGMENTAPPOINTMENTWORKORDE = 22;

  private static final int LAYOUT_FRAGMENTHOME = 23;

  private static final int LAYOUT_FRAGMENTHOMESERVICE = 24;

  private static final int LAYOUT_FRAGMENTMY = 25;

  /**
   * Keys are R.layout resource ids and values are the private ids above; the initial capacity of
   * 25 matches the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Filled once when the class is initialized, before any getDataBinder call can read it;
    // nothing else in the class writes to this table afterward.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appointment_work_order, LAYOUT_ACTIVITYAPPOINTMENTWORKORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_web, LAYOUT_ACTIVITYCOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consult_order, LAYOUT_ACTIVITYCONSULTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hanlding_work_order, LAYOUT_ACTIVITYHANLDINGWORKORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rtc_video_call, LAYOUT_ACTIVITYRTCVIDEOCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_pwd, LAYOUT_ACTIVITYUPDATEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version_updata, LAYOUT_ACTIVITYVERSIONUPDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_work_order_info, LAYOUT_ACTIVITYWORKORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_notification, LAYOUT_ALERTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_privacy_agreement, LAYOUT_ALERTPRIVACYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_splash_privacy_agreement, LAYOUT_ALERTSPLASHPRIVACYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_alert_common, LAYOUT_DIALOGALERTCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_alert_resqust_permission, LAYOUT_DIALOGALERTRESQUSTPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download, LAYOUT_DIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_log_off, LAYOUT_DIALOGLOGOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ont_btn_alert_common, LAYOUT_DIALOGONTBTNALERTCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_service_order, LAYOUT_DIALOGSERVICEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upload_version, LAYOUT_DIALOGUPLOADVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_appointment_work_orde, LAYOUT_FRAGMENTAPPOINTMENTWORKORDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_service, LAYOUT_FRAGMENTHOMESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
  }

  /**
   * Returns a binding for a single-root layout, or null when layoutId is not in the table.
   * Example: R.layout.activity_login looks up to 5, so the LAYOUT_ACTIVITYLOGIN case runs, and a
   * root tagged "layout/activity_login_0" yields a new ActivityLoginBindingImpl. Any other
   * non-null tag raises IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so an unknown resource id gives 0 and falls
    // through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag names the layout and its variant, and the switch needs it to pick a binding.
      // A known layout whose root has no tag fails at once with RuntimeException instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 tag of its own layout. The comparison calls equals on the
      // string literal, so a tag that is not a String just fails the match and reaches the throw,
      // without a ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPOINTMENTWORKORDER: {
          if ("layout/activity_appointment_work_order_0".equals(tag)) {
            return new ActivityAppointmentWorkOrderBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatched layout or variant can be
          // identified from the exception alone.
          throw new IllegalArgumentException("The tag for activity_appointment_work_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONWEB: {
          if ("layout/activity_common_web_0".equals(tag)) {
            return new ActivityCommonWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONSULTORDER: {
          if ("layout/activity_consult_order_0".equals(tag)) {
            return new ActivityConsultOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_consult_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHANLDINGWORKORDER: {
          if ("layout/activity_hanlding_work_order_0".equals(tag)) {
            return new ActivityHanldingWorkOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hanlding_work_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRTCVIDEOCALL: {
          if ("layout/activity_rtc_video_call_0".equals(tag)) {
            return new ActivityRtcVideoCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rtc_video_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEPWD: {
          if ("layout/activity_update_pwd_0".equals(tag)) {
            return new ActivityUpdatePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERSIONUPDATA: {
          if ("layout/activity_version_updata_0".equals(tag)) {
            return new ActivityVersionUpdataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_version_updata is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORKORDERINFO: {
          if ("layout/activity_work_order_info_0".equals(tag)) {
            return new ActivityWorkOrderInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_work_order_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTNOTIFICATION: {
          if ("layout/alert_notification_0".equals(tag)) {
            return new AlertNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTPRIVACYAGREEMENT: {
          if ("layout/alert_privacy_agreement_0".equals(tag)) {
            return new AlertPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTSPLASHPRIVACYAGREEMENT: {
          if ("layout/alert_splash_privacy_agreement_0".equals(tag)) {
            return new AlertSplashPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_splash_privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALERTCOMMON: {
          if ("layout/dialog_alert_common_0".equals(tag)) {
            return new DialogAlertCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALERTRESQUSTPERMISSION: {
          if ("layout/dialog_alert_resqust_permission_0".equals(tag)) {
            return new DialogAlertResqustPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert_resqust_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOAD: {
          if ("layout/dialog_download_0".equals(tag)) {
            return new DialogDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGOFF: {
          if ("layout/dialog_log_off_0".equals(tag)) {
            return new DialogLogOffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_log_off is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGONTBTNALERTCOMMON: {
          if ("layout/dialog_ont_btn_alert_common_0".equals(tag)) {
            return new DialogOntBtnAlertCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ont_btn_alert_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSERVICEORDER: {
          if ("layout/dialog_service_order_0".equals(tag)) {
            return new DialogServiceOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_service_order is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPLOADVERSION: {
          if ("layout/dialog_upload_version_0".equals(tag)) {
            return new DialogUploadVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upload_version is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPOINTMENTWORKORDE: {
          if ("layout/fragment_appointment_work_orde_0".equals(tag)) {
            return new FragmentAppointmentWorkOrdeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appointment_work_orde is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESERVICE: {
          if ("layout/fragment_home_service_0".equals(tag)) {
            return new FragmentHomeServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_service is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, or when a private id has
    // no case in the switch.
    return null;
  }

  /**
   * The variant for layouts with several root views. A null or empty array gives null. For a known
   * layout the first view must carry a tag, or a RuntimeException is thrown. Every call that gets
   * past those checks returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the tags of the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its resource id: "layout/fragment_home_0" gives
   * R.layout.fragment_home. A null or unknown tag gives 0, the same "missing" value the forward
   * table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns early for null without touching InnerLayoutIdLookup, so that nested class is not
    // initialized just for a null argument.
    if (tag == null) {
      return 0;
    }
    // The first access here initializes InnerLayoutIdLookup and fills its map. A miss gives null,
    // which must become 0 before unboxing to int, or unboxing would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup. Only id 0 is present and gives
   * "_all"; SparseArray.get returns null for every other id, and that null is passed straight
   * back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list, sized for its two entries, holding fresh mapper instances from the
   * androidx base-adapters package and the com.chad.library package. Each call builds new
   * instances rather than reusing earlier ones.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so this name table is built only when convertBrIdToString first reads sKeys,
   * not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * A holder for the tag-to-resource table. As a nested static class it is initialized on first
   * use in getLayoutId. Its keys must stay identical to the tag literals tested in getDataBinder,
   * since both describe the same root tags.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same literal tested in the
      // matching getDataBinder case; there are 25 entries, one per layout.
      sKeys.put("layout/activity_appointment_work_order_0", R.layout.activity_appointment_work_order);
      sKeys.put("layout/activity_common_web_0", R.layout.activity_common_web);
      sKeys.put("layout/activity_consult_order_0", R.layout.activity_consult_order);
      sKeys.put("layout/activity_hanlding_work_order_0", R.layout.activity_hanlding_work_order);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_rtc_video_call_0", R.layout.activity_rtc_video_call);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_update_pwd_0", R.layout.activity_update_pwd);
      sKeys.put("layout/activity_version_updata_0", R.layout.activity_version_updata);
      sKeys.put("layout/activity_work_order_info_0", R.layout.activity_work_order_info);
      sKeys.put("layout/alert_notification_0", R.layout.alert_notification);
      sKeys.put("layout/alert_privacy_agreement_0", R.layout.alert_privacy_agreement);
      sKeys.put("layout/alert_splash_privacy_agreement_0", R.layout.alert_splash_privacy_agreement);
      sKeys.put("layout/dialog_alert_common_0", R.layout.dialog_alert_common);
      sKeys.put("layout/dialog_alert_resqust_permission_0", R.layout.dialog_alert_resqust_permission);
      sKeys.put("layout/dialog_download_0", R.layout.dialog_download);
      sKeys.put("layout/dialog_log_off_0", R.layout.dialog_log_off);
      sKeys.put("layout/dialog_ont_btn_alert_common_0", R.layout.dialog_ont_btn_alert_common);
      sKeys.put("layout/dialog_service_order_0", R.layout.dialog_service_order);
      sKeys.put("layout/dialog_upload_version_0", R.layout.dialog_upload_version);
      sKeys.put("layout/fragment_appointment_work_orde_0", R.layout.fragment_appointment_work_orde);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_service_0", R.layout.fragment_home_service);
      sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
    }
  }
}
