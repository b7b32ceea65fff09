/*
 * Instantiable subclass whose constructor forwards the component and root to the parent, adding no
 * state of its own.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentHomeServiceBindingImpl extends FragmentHomeServiceBinding {
    public FragmentHomeServiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
