/*
 * Instantiable subclass; its constructor takes the component typed as DataBindingComponent and
 * forwards it with the root view unchanged.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogAlertResqustPermissionBindingImpl extends DialogAlertResqustPermissionBinding {
    public DialogAlertResqustPermissionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
