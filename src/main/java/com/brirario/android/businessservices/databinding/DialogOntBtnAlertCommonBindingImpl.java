/*
 * Public constructor typed on DataBindingComponent; it forwards to the protected parent
 * constructor, which accepts any Object as the component.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogOntBtnAlertCommonBindingImpl extends DialogOntBtnAlertCommonBinding {
    public DialogOntBtnAlertCommonBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
