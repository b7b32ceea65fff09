/*
 * Concrete form of AlertPrivacyAgreementBinding that forwards component and root to the base,
 * which finds the four TextViews.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class AlertPrivacyAgreementBindingImpl extends AlertPrivacyAgreementBinding {
    public AlertPrivacyAgreementBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
