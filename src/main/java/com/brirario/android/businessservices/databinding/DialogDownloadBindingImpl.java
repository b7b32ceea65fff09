/*
 * Adds no fields or logic; the public constructor hands the component and root to the parent,
 * which does the lookups.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogDownloadBindingImpl extends DialogDownloadBinding {
    public DialogDownloadBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
