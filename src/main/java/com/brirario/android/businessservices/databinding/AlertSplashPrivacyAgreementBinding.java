/*
 * Caches four TextViews from an inflated layout in public final fields. Each is found by id once
 * in the constructor, so callers reuse it without further lookups.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brirario.android.businessservices.R;

public abstract class AlertSplashPrivacyAgreementBinding extends ViewDataBinding {
    public final TextView tvLeft;
    public final TextView tvPrivacyPolicy;
    public final TextView tvRight;
    public final TextView tvServiceAgreement;

    protected AlertSplashPrivacyAgreementBinding(Object bindingComponent, View root) {
        // Zero observable local fields are declared to ViewDataBinding, so no view here is
        // refreshed from bound data.
        super(bindingComponent, root, 0);
        tvLeft = root.findViewById(R.id.tvLeft);
        tvPrivacyPolicy = root.findViewById(R.id.tvPrivacyPolicy);
        tvRight = root.findViewById(R.id.tvRight);
        tvServiceAgreement = root.findViewById(R.id.tvServiceAgreement);
    }
}
