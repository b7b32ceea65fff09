/*
 * Concrete form of ActivityCommonWebBinding that forwards its arguments to the base, which finds
 * the WebView.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCommonWebBindingImpl extends ActivityCommonWebBinding {
    public ActivityCommonWebBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
