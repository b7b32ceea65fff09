/*
 * Concrete form of ActivityConsultOrderBinding that passes component and root straight to the base
 * constructor.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityConsultOrderBindingImpl extends ActivityConsultOrderBinding {
    public ActivityConsultOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
