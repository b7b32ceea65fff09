/*
 * Concrete binding whose public constructor passes the component and root view to the parent,
 * where all four views are found.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class AlertSplashPrivacyAgreementBindingImpl extends AlertSplashPrivacyAgreementBinding {
    public AlertSplashPrivacyAgreementBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
