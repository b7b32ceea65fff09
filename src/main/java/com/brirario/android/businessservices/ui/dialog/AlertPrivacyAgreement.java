/*
 * A full-screen agreement prompt that the user cannot cancel. Two text links open the service
 * agreement and privacy policy pages in CommonWebActivity, with titles taken from string
 * resources. The left and right buttons close the dialog, then report negative or positive to the
 * stored IOnClick with an empty string. Unlike the notification prompt, both buttons here request
 * dismissal before calling back.
 */
package com.brirario.android.businessservices.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BaseDialogFragment;

import com.brirario.android.businessservices.R;
import com.brirario.android.businessservices.databinding.AlertSplashPrivacyAgreementBinding;
import com.brirario.android.businessservices.listener.IOnClick;
import com.brirario.android.businessservices.listener.OnSingleClickListener;
import com.brirario.android.businessservices.ui.activity.CommonWebActivity;

public class AlertPrivacyAgreement extends BaseDialogFragment<AlertSplashPrivacyAgreementBinding> {

    /**
     * Optional; if null, the buttons only close the dialog.
     */
    private IOnClick iOnClick;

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
        return R.layout.alert_splash_privacy_agreement;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

        // A link opens the page but leaves this dialog showing, so the user comes back to the same
        // choice.
        mViewDataBinding.tvServiceAgreement.setOnClickListener(new OnSingleClickListener() {

            @Override
            protected void onSingleClick(View v) {
                CommonWebActivity.launcher(context, "https://mob.example/static/app/doc/serverAgreement.html", getString(R.string.service_agreement_title));
            }
        });

        mViewDataBinding.tvPrivacyPolicy.setOnClickListener(new OnSingleClickListener() {

            @Override
            protected void onSingleClick(View v) {
                CommonWebActivity.launcher(context, "https://mob.example/static/app/doc/serverSecret.html", getString(R.string.privacy_policy_title));
            }
        });

        mViewDataBinding.tvLeft.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Dismissal is requested before the callback, so the listener runs with the dialog
                // already closing.
                dismiss();

                if (iOnClick != null)
                    iOnClick.onNegative("");
            }
        });

        mViewDataBinding.tvRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Same order as the left button: close first, then report positive.
                dismiss();
                if (iOnClick != null)
                    iOnClick.onPositive("");
            }
        });

    }

    public AlertPrivacyAgreement setOnClick(IOnClick iOnClick) {
        this.iOnClick = iOnClick;

        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // Neither back press nor an outside tap closes it, so only the left or right button ends
        // the dialog, and a set listener always hears the choice.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // MATCH_PARENT on both axes makes the window cover the whole screen.
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

    }
}
