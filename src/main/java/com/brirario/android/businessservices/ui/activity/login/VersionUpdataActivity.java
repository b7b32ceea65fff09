/*
 * Shows the app version screen. On start it asks the presenter for the latest version, shows its
 * description and version name, and enables the update button only when the server's inner version
 * exceeds the installed version code. Pressing the button checks storage permissions on API 23 and
 * above. Depending on what is missing and whether the app may install packages, it opens a
 * DownloadDialog for the saved address, requests the permissions, or sends the user to the
 * unknown-sources setting. On resume, if a file exists at UrlConfig.path, it is passed to
 * VersionUtils.installApk, with mCount limiting this to one attempt per download dialog.
 */
package com.brirario.android.businessservices.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.MvpActivity;
import com.brirario.android.businessservices.databinding.ActivityVersionUpdataBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.mvp.contract.VersionUpdataContract;
import com.brirario.android.businessservices.mvp.model.CheckVersionBean;
import com.brirario.android.businessservices.mvp.presenter.VersionUpdataPresenter;
import com.brirario.android.businessservices.net.UrlConfig;
import com.brirario.android.businessservices.ui.dialog.AlertCommon;
import com.brirario.android.businessservices.ui.dialog.AlertRequstPermission;
import com.brirario.android.businessservices.ui.dialog.DownloadDialog;
import com.brirario.android.businessservices.utils.ToastUtil;
import com.brirario.android.businessservices.utils.VersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 版本信息
 */
public class VersionUpdataActivity extends MvpActivity<ActivityVersionUpdataBinding, VersionUpdataContract.Presenter> implements VersionUpdataContract.View{

    /**
     * Download address from the last successful version check; clicks on the update button do
     * nothing while it is null or empty.
     */
    private String mSaveAddress;
    /**
     * Counts install attempts started from onResume; once it is 1 or more, further attempts are
     * skipped until createDownDialog resets it to 0.
     */
    private int mCount = 0;


    /**
     * Static entry point that starts this screen from any Context.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, VersionUpdataActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_updata;
    }

    @Override
    protected void initView() {
        setTitle(R.string.version_update_title);
        showLoadingDialog();
        // Loading dialog stays up until the fail or end callback closes it.
        getPresenter().checkVersion(mContext, "Android", "gffw");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, after one install attempt mCount is 1, so returning to this screen does not
        // reopen the installer on every resume.
        if (mCount >= 1)
            return;

        if (!TextUtils.isEmpty(UrlConfig.path))
        {
            File apkFile = new File(UrlConfig.path);
            if (apkFile.exists())
            {
                mCount++;
                VersionUtils.installApk(mContext, apkFile, mActivity);
            }
        }
    }


    private boolean canInstallApk() {
        boolean canInstall;
        // From API 26 the package manager reports whether this app may request package installs;
        // earlier versions need no such grant, so true is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canInstall = mContext.getPackageManager().canRequestPackageInstalls();
        } else {
            canInstall = true;
        }
        return canInstall;
    }


    @Override
    protected void initListener() {
        mViewBinding.tvUpload.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (TextUtils.isEmpty(mSaveAddress))
                    return;
                // Runtime permissions only exist from API 23; older devices go straight to the
                // download dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                } else {
                    createDownDialog(mSaveAddress);
                }
            }
        });
    }

    //检查 读写权限并尝试申请
    private void checkAndRequestPermission() {
        final List<String> lackedPermission = new ArrayList<String>();
        // Collects each storage permission not yet granted; the list decides which branch runs
        // below.
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }


        // Three outcomes: nothing missing starts the download. Something missing while installs
        // are allowed shows an explanation and then requests the permissions with code 1024.
        // Something missing while installs are not allowed only prompts for the install setting,
        // without requesting storage permissions in this pass.
        if (lackedPermission.size() == 0) {
            createDownDialog(mSaveAddress);
        } else if (canInstallApk()) {
            // 请求权限
            AlertRequstPermission alertRequstPermission = new AlertRequstPermission();
            alertRequstPermission.setTitle(getString(R.string.requst_local_file_permission_title))
                    .setContent(getString(R.string.requst_local_file_permission_Tips))
                    .setListener(new AlertRequstPermission.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(boolean isCommit) {
                            if (isCommit) {
                                String[] requestPermissions = new String[lackedPermission.size()];
                                lackedPermission.toArray(requestPermissions);
                                requestPermissions(requestPermissions, 1024);
                            }
                        }
                    }).show(getSupportFragmentManager(), "requst_call_permission_title");
        } else {
            // 提醒用户去打开app install权限
            AlertCommon installPermissionAlert = new AlertCommon();
            installPermissionAlert.setContent("下载之前您需要安装应用的权限")
                    .setConfirmStr(getString(R.string.go_open))
                    .setCancelStr(getString(R.string.cancel_china))
                    .setListener(new AlertCommon.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(boolean isCommit) {
                            if (isCommit) {
                                startInstallPermissionSetting();
                            }
                        }
                    }).show(getSupportFragmentManager(), "noPermission");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSetting() {
        // Opens the unknown-app-sources settings page for this package, using request code 1025.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1025);
    }

    /**
     * Returns false at the first denied result. An empty array returns true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download starts only for request 1024 with every permission granted; any other
        // outcome shows the settings hint.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            createDownDialog(mSaveAddress);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ToastUtil.show("请去设置里进行授权");
            }
        }
    }

    /**
     * 创建下载弹框
     */
    private void createDownDialog(String url) {
        // Resetting the counter lets the next resume install the newly downloaded file.
        mCount = 0;
        DownloadDialog dialog = new DownloadDialog().setUrl(url);
        dialog.show(getSupportFragmentManager(), "createDownload");
    }

    @Override
    public VersionUpdataContract.Presenter createPresenter() {
        return new VersionUpdataPresenter();
    }

    @Override
    public void checkVersionSuccess(CheckVersionBean bean) {
        if (bean == null) {
            return;
        }
        // Any result code other than "success" shows the server's message and leaves the button in
        // its layout state.
        if (!bean.getResultCode().equals("success")) {
            ToastUtil.show(bean.getResultMsg());
            return;
        }
        CheckVersionBean.ResultDataDTO resultDataDTO = bean.getResultData();
        mSaveAddress = resultDataDTO.getSaveAddress();
        mViewBinding.tvDes.setText(TextUtils.isEmpty(resultDataDTO.getDescription()) ? "" : resultDataDTO.getDescription());
        mViewBinding.tvVersionName.setText(TextUtils.isEmpty(resultDataDTO.getVersion()) ? "" : resultDataDTO.getVersion());
        // For example, an inner version of 12 against an installed code of 11 enables "update
        // now", while 11 against 11 disables the button and shows the latest-version text.
        if (resultDataDTO.getInnerVersion() > VersionUtils.getVersionCode(mContext)) {
            mViewBinding.tvUpload.setText(getString(R.string.update_now));
            mViewBinding.tvUpload.setEnabled(true);
        } else {
            mViewBinding.tvUpload.setText(getString(R.string.is_currently_the_latest_version));
            mViewBinding.tvUpload.setEnabled(false);
        }
    }

    @Override
    public void checkVersionFail(String msg) {
        // Shows the failure text only when it is non-empty.
        closeLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void checkVersionEnd() {
        closeLoadingDialog();
    }
}
