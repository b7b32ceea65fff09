/*
 * Update prompt dialog. A caller sets the description, version name, button layout and listener
 * through chained setters; initView then shows either one update button or a cancel and confirm
 * pair. Each button reports the choice to the listener, true to update and false to cancel, and
 * then dismisses the dialog. onResume makes the dialog ignore the back key and outside touches and
 * fixes its size from dimension resources, so the user closes it through a button.
 */
package com.brirario.android.businessservices.widget;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.BaseDialogFragment;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.databinding.DialogUploadVersionBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;

public class UploadVersionDialog extends BaseDialogFragment<DialogUploadVersionBinding> {
    private String uploadDes;
    /**
     * Defaults to the two-button layout when setType is never called.
     */
    private TYPE type = TYPE.CANCEL_SURE;
    private String versionName;

    public UploadVersionDialog setOnClickUpdateListener(OnClickUpdateListener onClickUpdateListener) {
        mOnClickUpdateListener = onClickUpdateListener;
        return this;
    }

    /**
     * May stay null; every click handler checks it before calling.
     */
    private OnClickUpdateListener mOnClickUpdateListener;

    public UploadVersionDialog setUploadDes(String uploadDes) {
        this.uploadDes = uploadDes;
        return this;
    }

    public UploadVersionDialog setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public UploadVersionDialog setType(TYPE type) {
        this.type = type;
        return this;
    }

    @Override
    protected void dismissEvent() {

    }

    @Override
    protected void initView() {
        // SURE reveals only the single update button; any other type reveals the cancel and
        // confirm pair instead.
        if (type == TYPE.SURE) mViewDataBinding.tvOneBtnUpdate.setVisibility(View.VISIBLE);
        else {
            mViewDataBinding.tvCancel.setVisibility(View.VISIBLE);
            mViewDataBinding.tvConfirm.setVisibility(View.VISIBLE);
        }
        // A null or empty versionName leaves just the "V " prefix, so the label never shows
        // "null".
        mViewDataBinding.tvVersionCode.setText("V " + (TextUtils.isEmpty(versionName) ? "" : versionName));
        mViewDataBinding.tvUpdateDes.setText(TextUtils.isEmpty(uploadDes) ? "" : uploadDes);
    }

    @Override
    protected void initListener() {
        mViewDataBinding.tvOneBtnUpdate.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Reports true like the confirm button, then closes the dialog whether or not a
                // listener was set.
                if (mOnClickUpdateListener != null) mOnClickUpdateListener.onUpdate(true);
                dismiss();
            }
        });

        mViewDataBinding.tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mOnClickUpdateListener != null) mOnClickUpdateListener.onUpdate(true);
                dismiss();
            }
        });
        mViewDataBinding.tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Cancel reports false, so the listener can tell a declined update from an
                // accepted one.
                if (mOnClickUpdateListener != null) mOnClickUpdateListener.onUpdate(false);
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upload_version;
    }

    @Override
    protected boolean isBottomDialog() {
        return false;
    }

    @Override
    protected boolean isTopDialog() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the non-cancelable flags and the size are applied again each
        // time the fragment returns to the foreground.
        Dialog dialog = getDialog();
        dialog.setCancelable(false); // back key does not cancel dialog
        dialog.setCanceledOnTouchOutside(false); // touch outside not cancel dialog
        // Set width
        int width = (int) context.getResources().getDimension(R.dimen.dimen_size_530px);
        // Set height
        int height = (int) context.getResources().getDimension(R.dimen.dimen_size_564px);
        // The fixed pixel size from the two dimension resources replaces the window's default
        // layout size.
        dialog.getWindow().setLayout(width, height);

    }

    public interface OnClickUpdateListener {
        /**
         * isSure is true from both the single update button and confirm, and false only from
         * cancel.
         */
        void onUpdate(boolean isSure);
    }

    /**
     * Picks the button set: CANCEL_SURE for the two-button layout, SURE for the single update
     * button.
     */
    public enum TYPE {
        CANCEL_SURE,
        SURE
    }
}
