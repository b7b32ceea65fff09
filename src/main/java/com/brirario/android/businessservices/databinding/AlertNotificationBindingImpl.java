/*
 * Concrete form of AlertNotificationBinding that passes component and root on to the base
 * constructor unchanged.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class AlertNotificationBindingImpl extends AlertNotificationBinding {
    public AlertNotificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
