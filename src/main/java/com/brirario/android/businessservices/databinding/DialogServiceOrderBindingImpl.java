/*
 * Concrete binding; its public constructor only delegates to the parent, which performs all seven
 * view lookups.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogServiceOrderBindingImpl extends DialogServiceOrderBinding {
    public DialogServiceOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
