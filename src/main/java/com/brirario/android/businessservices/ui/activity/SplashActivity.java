/*
 * Splash screen that shows a privacy-agreement dialog until the user has accepted it once;
 * declining finishes the activity, while accepting saves the choice, initializes the chat helper
 * and the Bugly crash reporter, then continues. Every accepted path calls nextStep, which posts
 * Handler messages so that MainActivity opens after about one second and the splash finishes. When
 * a stored login flag is set, the saved member id is also signed into the EMClient chat service in
 * the background, with the result only logged. The two message codes chain, so that API 23+ takes
 * one extra hop before the same delay.
 */
package com.brirario.android.businessservices.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.BaseActivity;
import com.brirario.android.businessservices.base.BaseApplication;
import com.brirario.android.businessservices.im.utils.EaseUIHelper;
import com.brirario.android.businessservices.listener.IOnClick;
import com.brirario.android.businessservices.net.UrlConfig;
import com.brirario.android.businessservices.ui.dialog.AlertPrivacyAgreement;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.SpUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SplashActivity extends BaseActivity {

    /**
     * Message code whose handling starts MainActivity and finishes this screen.
     */
    private final int NEXT_MSG = 1;
    /**
     * Message code posted on API 23 and above. Its handler only re-posts NEXT_MSG with the 1000 ms
     * delay, so both paths end the same way.
     */
    private final int OVERLAY_MSG = 11;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

        // Resets the static UrlConfig.path to empty each time the splash view is built.
        UrlConfig.path = "";
        // Stays false until onPositive below stores true, so the dialog appears only until the
        // first acceptance.
        boolean agreement = SpUtil.getPrivacyAgreement();
        if (!agreement) {
            new AlertPrivacyAgreement().setOnClick(new IOnClick() {
                @Override
                public void onNegative(String value) {
                    finish();
                }

                @Override
                public void onPositive(String value) {
                    SpUtil.setPrivacyAgreement(true);
                    //初始化环信通讯
                    EaseUIHelper.getInstance().init(BaseApplication.getAppContext());
                    initBugLy();

                    agreeAgreement();

                    // Chat login runs only when a previous session saved the login flag. Its
                    // outcome is just logged, and navigation continues independently through
                    // agreeAgreement.
                    if (SpUtil.getLogin()) {
                        EMClient.getInstance().login(SpUtil.getMemberThirdId(), "000000", new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                LogUtils.e("fglll login onSuccess");
                            }

                            @Override
                            public void onError(int code, String message) {
                                LogUtils.e("fglll login onError " + code + " - " + message);
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                    }
                }
            }).show(getSupportFragmentManager(), "alertPrivacyAgreement");
        } else {
            // Accepted on an earlier run, so go straight to the delayed navigation.
            agreeAgreement();

            if (SpUtil.getLogin()) {
                EMClient.getInstance().login(SpUtil.getMemberThirdId(), "000000", new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtils.e("fglll login onSuccess");
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.e("fglll login onError " + code + " - " + message);
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }
        }
    }

    /**
     * Both acceptance paths go through here before navigation starts.
     */
    private void agreeAgreement() {
        nextStep();
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 1024 are handled. Navigation continues only when every
        // requested permission was granted; otherwise the user stays on the splash.
        if (requestCode == 1024) {
            if (hasAllPermissionsGranted(grantResults)) {
                nextStep();
            }
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty result array counts as all granted, because the loop finds no denial and
        // returns true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void nextStep() {
        // On API 23+ OVERLAY_MSG is delivered at once and then schedules NEXT_MSG. Older versions
        // post NEXT_MSG directly, so either way MainActivity opens about 1000 ms later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            handler.sendEmptyMessage(OVERLAY_MSG);
        } else {
            handler.sendEmptyMessageDelayed(NEXT_MSG, 1000);
        }
    }


    /**
     * Built in a field initializer on the main thread, so its callback runs on the main looper,
     * where starting MainActivity and calling finish() are allowed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == NEXT_MSG) {
                MainActivity.launcher(mContext);
                finish();
            } else if (msg.what == OVERLAY_MSG) {
                handler.sendEmptyMessageDelayed(NEXT_MSG, 1000);
            }
            // Returning false leaves the message unclaimed, so Handler.handleMessage also runs;
            // the base implementation does nothing.
            return false;
        }
    });


    /**
     * 初始化bugly
     */
    private void initBugLy() {
        // A plain initialization comes first; the call below repeats it with a strategy and the
        // debug flag from UrlConfig.
        CrashReport.initCrashReport(getApplicationContext(), UrlConfig.buglyAppId, false);
        // 获取当前包名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploading is enabled when the process name equals the package name (the main app
        // process), or when the name could not be read and is null.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, UrlConfig.buglyAppId, UrlConfig.IsDebug, strategy);
    }

    /**
     * Reads the name of process pid from /proc/<pid>/cmdline and returns its first line, or null
     * when the file can't be opened or read.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim() also removes the trailing NUL separator that cmdline stores after the
                // name, since it strips leading and trailing characters at or below U+0020.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Closing in finally releases the reader both after the return above and after an
            // exception.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
