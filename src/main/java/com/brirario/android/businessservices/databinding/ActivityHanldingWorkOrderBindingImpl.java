/*
 * Concrete form of ActivityHanldingWorkOrderBinding that hands its component and root to the base,
 * which performs all lookups.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityHanldingWorkOrderBindingImpl extends ActivityHanldingWorkOrderBinding {
    public ActivityHanldingWorkOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
