/*
 * Hosts two tabs, home and mine, in one container, and checks for a newer app version each time it
 * resumes. showFrame swaps the shown fragment and recolours the tab bar. The presenter reports
 * back through CheckVersionSuccess, CheckVersionFail and CheckVersionEnd. On success, mSaveAddress
 * is stored, and an update dialog may lead through storage permissions and the
 * install-unknown-apps setting to a DownloadDialog for that address. mSaveAddress is the state
 * shared by these later callbacks.
 */
package com.brirario.android.businessservices.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.base.MvpActivity;
import com.brirario.android.businessservices.databinding.ActivityMainBinding;
import com.brirario.android.businessservices.im.utils.EaseUIHelper;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.mvp.contract.MainContract;
import com.brirario.android.businessservices.mvp.model.CheckVersionBean;
import com.brirario.android.businessservices.mvp.presenter.MainPresenter;
import com.brirario.android.businessservices.ui.dialog.AlertCommon;
import com.brirario.android.businessservices.ui.dialog.AlertRequstPermission;
import com.brirario.android.businessservices.ui.dialog.DownloadDialog;
import com.brirario.android.businessservices.ui.fragment.HomeFragment;
import com.brirario.android.businessservices.ui.fragment.MyFragment;
import com.brirario.android.businessservices.utils.SpUtil;
import com.brirario.android.businessservices.utils.ToastUtil;
import com.brirario.android.businessservices.utils.VersionUtils;
import com.brirario.android.businessservices.widget.UploadVersionDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends MvpActivity<ActivityMainBinding, MainContract.Presenter> implements MainContract.View {

    /**
     * HOME and MINE are indexes into fragments, the two icon arrays, textViews and imageViews, so
     * all five must list the tabs in the same order.
     */
    private final int HOME = 0;
    private final int MINE = 1;

    //选中的图标
    private final int[] fragmentIconSelected = {
            R.mipmap.tab_home_sel, R.mipmap.tab_wode_sel
    };
    //未选中的图标
    private final int[] fragmentIconUnSelected = {
            R.mipmap.tab_home_def, R.mipmap.tab_wode_def
    };

    /**
     * Each fragment is created once, with the activity, and the same instance is reused on every
     * tab switch.
     */
    private final Fragment[] fragments = new Fragment[]{
            HomeFragment.newInstance(),
            MyFragment.newInstance()
    };
    //当前所处的Fragment
    private Fragment currentFragment;

    /**
     * Built lazily on the first showFrame call from the view binding, then kept for later
     * switches.
     */
    private TextView[] textViews;

    private ImageView[] imageViews;
    private String mSaveAddress;
    //是否更新弹窗
    private UploadVersionDialog uploadVersionDialog;

    @Override
    protected void initView() {
        showFrame(HOME);
        //注册IM回调相关
        EaseUIHelper.getInstance().registerReceiver();
    }

    public static void launcher(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * index must be HOME or MINE. Reselecting the shown tab returns at once. For example,
     * showFrame(MINE) gives index 1 the selected icon and blue text, and gives index 0 the
     * unselected icon and grey text.
     */
    public void showFrame(int index) {
        if (currentFragment == fragments[index]) {
            return;
        }
        if (textViews == null) {
            textViews = new TextView[]{
                    mViewBinding.tvHome, mViewBinding.tvMine,
            };
        }
        if (imageViews == null) {
            imageViews = new ImageView[]{
                    mViewBinding.ivHome, mViewBinding.ivMine,
            };
        }

        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (imageViews[i] != null) {
                    imageViews[i].setBackgroundResource(fragmentIconSelected[i]);
                }
                if (textViews[i] != null) {
                    textViews[i].setTextColor(mContext.getResources().getColor(R.color.color1e97fa));
                }
            } else {
                if (imageViews[i] != null) {
                    imageViews[i].setBackgroundResource(fragmentIconUnSelected[i]);
                }
                if (textViews[i] != null) {
                    textViews[i].setTextColor(mContext.getResources().getColor(R.color.color999999));
                }
            }
        }
        if (currentFragment != null) {
            // The old fragment is removed in one transaction, and the container is replaced in
            // another. commitAllowingStateLoss lets the switch proceed even after the activity's
            // state has been saved.
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, fragments[index]).commitAllowingStateLoss();
        currentFragment = fragments[index];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListener() {
        mViewBinding.rlHome.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showFrame(HOME);
            }
        });
        mViewBinding.rlMine.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showFrame(MINE);
            }
        });
    }

    @Override
    protected void onResume() {
        // The check runs on every resume, including a return from settings or from the permission
        // dialog. uploadApp's guard keeps a visible dialog from being stacked.
        super.onResume();
        //检查是否需要更新
        getPresenter().checkVersion(mContext);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public MainContract.Presenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void CheckVersionSuccess(CheckVersionBean bean) {
        if (bean != null) {
            if (bean.getResultCode().equals("success") && bean.getResultData() != null) {
                CheckVersionBean.ResultDataDTO resultData = bean.getResultData();
                // The address is saved even when no dialog is shown, because the permission and
                // download callbacks read it later.
                mSaveAddress = resultData.getSaveAddress();
                if (resultData.getInnerVersion() > VersionUtils.getVersionCode(mContext)) {
                    if (resultData.isIsForce() || !SpUtil.getIsUpdataDialog(resultData.getInnerVersion())) {
                        uploadApp(resultData);
                    }
                }
            } else {
                ToastUtil.show(bean.getResultMsg());
            }
        }
    }

    private void uploadApp(CheckVersionBean.ResultDataDTO resultData) {
        // A new dialog is built only when none exists or the previous one is not visible.
        if (uploadVersionDialog == null || !uploadVersionDialog.isVisible()) {
            uploadVersionDialog = new UploadVersionDialog()
                    .setType(resultData.isIsForce() ? UploadVersionDialog.TYPE.SURE : UploadVersionDialog.TYPE.CANCEL_SURE)
                    .setUploadDes(resultData.getDescription())
                    .setVersionName(resultData.getVersion())
                    .setOnClickUpdateListener(new UploadVersionDialog.OnClickUpdateListener() {
                        @Override
                        public void onUpdate(boolean isSure) {
                            // Confirming starts the download path, through the permission check on
                            // API 23+. Cancelling records this inner version as dismissed, so
                            // later checks skip it unless it is forced.
                            if (isSure) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkAndRequestPermission();
                                } else {
                                    createDownDialog(mSaveAddress);
                                }
                            } else {
                                SpUtil.setIsUpdataDialog(true, resultData.getInnerVersion());
                            }
                        }
                    });
            uploadVersionDialog.show(getSupportFragmentManager(), "uploadApp");
        }
    }

    /**
     * Uses checkSelfPermission, which exists only from API 23, so it is reached only on M and
     * above. Each storage permission not yet granted is collected, and the download starts at once
     * only when none are missing.
     */
    private void checkAndRequestPermission() {

        List<String> lackedPermission = new ArrayList<>();
        if (!(mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // 权限都已授予时直接下载，否则需要申请
        if (lackedPermission.size() == 0) {
            createDownDialog(mSaveAddress);
        } else {
            // 判断应用是否有安装外部应用的权限
            if (canInstallApk()) {
                new AlertRequstPermission().setTitle(getString(R.string.requst_local_file_permission_title))
                        .setContent(getString(R.string.requst_local_file_permission_Tips))
                        .setListener(new AlertRequstPermission.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(boolean isSure) {
                                if (isSure) {
                                    // 请求权限
                                    String[] requestPermissions = new String[lackedPermission.size()];
                                    lackedPermission.toArray(requestPermissions);
                                    // 0x400 is the request code that onRequestPermissionsResult
                                    // matches before starting the download.
                                    requestPermissions(requestPermissions, 0x400);
                                }
                            }
                        }).show(getSupportFragmentManager(), "requst_call_permission_title");
            } else {
                new AlertCommon().setContent("下载之前您需要安装应用的权限")
                        .setConfirmStr(getString(R.string.go_open))
                        .setCancelStr(getString(R.string.cancel_china)).setListener(new AlertCommon.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(boolean isSure) {
                                if (isSure) {
                                    startInstallPermissionSetting();
                                }
                            }
                        }).show(getSupportFragmentManager(), "noPermission");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download starts only for request code 0x400 with every result granted. For example,
        // {GRANTED, DENIED} or any other request code ends in the settings toast instead.
        if (requestCode == 0x400 && hasAllPermissionsGranted(grantResults)) {
            createDownDialog(mSaveAddress);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ToastUtil.show("请去设置里进行授权");
            }
        }

    }

    private void createDownDialog(String downloadUrl) {
        new DownloadDialog().setUrl(downloadUrl).show(getSupportFragmentManager(), "createDownload");
    }

    /**
     * 权限回调的处理
     */

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty results array never enters the loop, so it counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 开启应用的安装权限
     */
    private void startInstallPermissionSetting() {
        // Opens the system page where this package can be allowed to install apps. The next
        // onResume runs the version check again and can bring the dialog back.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mContext.getPackageName()));
        startActivityForResult(intent, 1025);
    }

    /**
     * 判断应用是否有安装外部应用的权限
     */
    private boolean canInstallApk() {
        // Below API 26 there is no per-app install permission to check, so the method returns
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return mContext.getPackageManager().canRequestPackageInstalls();
        } else {
            return true;
        }
    }

    @Override
    public void CheckVersionFail(String msg) {
        // Closes the loading dialog and shows the message only when it is non-empty.
        closeLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void CheckVersionEnd() {
        closeLoadingDialog();
    }
}
