/*
 * Concrete form of ActivityUpdatePwdBinding that forwards component and root to the base, where
 * the lookups happen.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityUpdatePwdBindingImpl extends ActivityUpdatePwdBinding {
    public ActivityUpdatePwdBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
