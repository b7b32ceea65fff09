/*
 * Concrete form of ActivityWorkOrderInfoBinding that forwards component and root unchanged to the
 * base, which finds every view.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWorkOrderInfoBindingImpl extends ActivityWorkOrderInfoBinding {
    public ActivityWorkOrderInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
