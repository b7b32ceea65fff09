/*
 * The single-button form of the common alert. Chained setters store a message, a confirm label and
 * a listener. The view setup writes the message and label into the layout. The one button reports
 * true and then dismisses. The window can be closed by back press or an outside tap, and it is
 * sized to a fixed width, centred.
 */
package com.brirario.android.businessservices.ui.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.BaseDialogFragment;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.databinding.DialogOntBtnAlertCommonBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;

/**
 * @ClassName AlertOneBtnCommon.java
 * @Description 通用警告弹框（单按钮）
 */
public class AlertOneBtnCommon extends BaseDialogFragment<DialogOntBtnAlertCommonBinding> {

    private String mContent;
    private String mConfirmStr;
    private String mCancelStr;
    /**
     * Optional; with null the button only dismisses.
     */
    private OnButtonClickListener mListener;

    public AlertOneBtnCommon setCancelStr(String mCancelStr) {
        this.mCancelStr = mCancelStr;
        return this;
    }

    public AlertOneBtnCommon setConfirmStr(String mConfirmStr) {
        this.mConfirmStr = mConfirmStr;
        return this;
    }

    public AlertOneBtnCommon setContent(String mContent) {
        this.mContent = mContent;
        return this;
    }

    public AlertOneBtnCommon setListener(OnButtonClickListener mListener) {
        this.mListener = mListener;
        return this;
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

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ont_btn_alert_common;
    }

    @Override
    protected void initView() {
        // Null and empty message text both show as blank, and an empty confirm label falls back to
        // the built-in one.
        mViewDataBinding.tvContent.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
        mViewDataBinding.tvConfirm.setText(TextUtils.isEmpty(mConfirmStr) ? "确定" : mConfirmStr);
    }

    @Override
    protected void initListener() {
        // This is the only wired button, so a listener always receives true from it.
        mViewDataBinding.tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(mListener != null) {
                    mListener.onButtonClick(true);
                }
                // Dismissal follows the callback, so the listener runs before the fragment starts
                // closing.
                AlertOneBtnCommon.this.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // Back press or an outside tap closes the dialog without calling the listener, so callers
        // cannot count on a callback.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the resource's pixel size truncated to int; height wraps the content.
        params.width = (int) getResources().getDimension(R.dimen.dimen_size_530px);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * From this dialog isConfirm is only ever true.
     */
    public interface OnButtonClickListener {
        void onButtonClick(boolean isConfirm);
    }
}
