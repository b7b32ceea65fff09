/*
 * Shows a full-screen agreement prompt. Its two links open web pages in CommonWebActivity, and its
 * two buttons close the dialog and report the choice to an optional OnButtonClickListener. Callers
 * chain setListener before showing the dialog. onResume then turns off both back-press and
 * outside-tap cancelling, so the user has to pick one of the buttons.
 */
package com.brirario.android.businessservices.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BaseDialogFragment;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.databinding.AlertPrivacyAgreementBinding;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.ui.activity.CommonWebActivity;

public class PrivacyAgreementDialog extends BaseDialogFragment<AlertPrivacyAgreementBinding> {


    /**
     * Set through setListener and may stay null; in that case both buttons only dismiss the
     * dialog.
     */
    private OnButtonClickListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.alert_privacy_agreement;
    }

    @Override
    protected boolean isTopDialog() {
        return false;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // Each link opens a page in CommonWebActivity with a title taken from resources. The
        // dialog stays open underneath.
        mViewDataBinding.tvServiceAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                CommonWebActivity.launcher(context, "https://app.example/static/app/doc/serverAgreement.html", getString(R.string.service_agreement_title));
            }
        });

        mViewDataBinding.tvPrivacyPolicy.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                CommonWebActivity.launcher(context, "https://app.example/static/app/doc/serverSecret.html", getString(R.string.privacy_policy_title));
            }
        });

        mViewDataBinding.tvLeft.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Dismisses before notifying, so the callback runs after the dialog has been asked
                // to close. tvLeft reports onNegative and tvRight reports onPositive.
                dismiss();
                if (mListener != null) {
                    mListener.onNegative();
                }
            }
        });

        mViewDataBinding.tvRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onPositive();
                }
            }
        });
    }

    @Override
    protected void dismissEvent() {

    }

    @Override
    protected boolean isBottomDialog() {
        return false;
    }

    /**
     * Returns this so the call can be chained between construction and showing.
     */
    public PrivacyAgreementDialog setListener(OnButtonClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnButtonClickListener {
        void onPositive();

        void onNegative();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the non-cancelable, full-screen settings are applied again
        // after returning from a web page.
        Dialog dialog = getDialog();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
