/*
 * Concrete class whose only constructor forwards both arguments to the parent unchanged and adds
 * nothing else.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogLogOffBindingImpl extends DialogLogOffBinding {
    public DialogLogOffBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
