/*
 * Concrete form of ActivityVersionUpdataBinding that passes component and root to the base, which
 * finds the three TextViews.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityVersionUpdataBindingImpl extends ActivityVersionUpdataBinding {
    public ActivityVersionUpdataBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
