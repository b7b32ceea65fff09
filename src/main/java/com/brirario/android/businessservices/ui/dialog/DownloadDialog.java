/*
 * Downloads an APK and shows its progress. setUrl stores the address, and the view setup starts
 * the download at once. Progress callbacks update a bar and a megabyte label. On completion the
 * dialog closes, the file path is recorded in UrlConfig.path, and the file goes to
 * VersionUtils.installApk if it exists. The shared UrlConfig.isDownload flag is raised on start
 * and cleared on completion and in dismissEvent.
 */
package com.brirario.android.businessservices.ui.dialog;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.BaseDialogFragment;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.databinding.DialogDownloadBinding;
import com.brirario.android.businessservices.listener.FileDownloadResultListener;
import com.brirario.android.businessservices.net.UrlConfig;
import com.brirario.android.businessservices.utils.FileDownloadTaskHelper;
import com.brirario.android.businessservices.utils.LogUtils;
import com.brirario.android.businessservices.utils.VersionUtils;

import java.io.File;
import java.util.Locale;

public class DownloadDialog extends BaseDialogFragment<DialogDownloadBinding> {

    /**
     * Must be set before initView runs, since initView passes it straight to doDownload.
     */
    private String url;

    public DownloadDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The instance carries no arguments; the URL comes only from setUrl.
     */
    public static DownloadDialog newInstance() {
        DownloadDialog fragment = new DownloadDialog();
        return fragment;
    }

    @Override
    protected boolean isTopDialog() {
        return false;
    }

    @Override
    protected boolean isBottomDialog() {
        return false;
    }

    @Override
    protected void dismissEvent() {
        // Clears the shared in-progress flag from the base class's dismiss hook.
        UrlConfig.isDownload = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download;
    }

    @Override
    protected void initView() {
        doDownload(url);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // DialogFragment.setCancelable(false) blocks both back press and outside taps.
        setCancelable(false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // FLAG_DIM_BEHIND is ORed in so existing window flags are kept.
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
        View view = window.getDecorView();
        // Swallow all touches so the download cannot be interrupted
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event on the decor view, so nothing under it
                // reacts.
                return true;

            }
        });

    }

    /**
     * Sets the maximum on each call, since the total is only known from the callbacks; e.g.
     * current 5242880 of total 10485760 shows "5.00M/10.00M".
     */
    public void setProgress(long current, long total) {

        mViewDataBinding.progressBar.setMax((int) total);
        mViewDataBinding.progressBar.setProgress((int) current);
        // Locale.CHINA fixes the decimal separator as a point, whatever the device locale.
        mViewDataBinding.tvProgress.setText(String.format(Locale.CHINA, "%.2fM/%.2fM", current / (1024.0 * 1024.0), total / (1024.0 * 1024.0)));
    }

    private void doDownload(String url) {
        // The file name is the current time in milliseconds, so each download goes to a fresh file
        // in the public Downloads directory.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + System.currentTimeMillis() + ".apk";

        // Cleared so an earlier path is not visible while this download runs; it is set again only
        // on completion.
        UrlConfig.path = "";
        LogUtils.e("fglll doDownload path = " + path);
        FileDownloadTaskHelper.getInstance().downloadSingleTask(url, path, true, new FileDownloadResultListener() {
            @Override
            public void onStart() {
                UrlConfig.isDownload = true;
            }

            @Override
            public void progress(long soFarBytes, long totalBytes) {
                DownloadDialog.this.setProgress(soFarBytes, totalBytes);
            }

            @Override
            public void completed(long result) {
                UrlConfig.isDownload = false;
                // The dialog is closed before the path is recorded and the install is started.
                dismissAllowingStateLoss();
                UrlConfig.path = path;
                File f = new File(path);
                LogUtils.e("fglll completed path", path);
                // Installation is attempted only if the file is present at the expected path.
                if (f.exists())
                    VersionUtils.installApk(context, f, DownloadDialog.this);
            }

            @Override
            public void error() {
                // On error the dialog closes and UrlConfig.path stays empty.
                dismissAllowingStateLoss();
            }
        });
    }
}
