/*
 * Concrete form of ActivityRtcVideoCallBinding that forwards component and root to the base, which
 * finds every view.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityRtcVideoCallBindingImpl extends ActivityRtcVideoCallBinding {
    public ActivityRtcVideoCallBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
