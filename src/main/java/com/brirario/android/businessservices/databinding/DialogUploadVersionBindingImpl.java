/*
 * Adds nothing to the parent; the public constructor passes component and root through so the five
 * lookups run.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogUploadVersionBindingImpl extends DialogUploadVersionBinding {
    public DialogUploadVersionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
