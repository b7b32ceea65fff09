/*
 * Public way to build this binding; it adds no state and leaves every view lookup to the parent
 * constructor.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogAlertCommonBindingImpl extends DialogAlertCommonBinding {
    public DialogAlertCommonBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
