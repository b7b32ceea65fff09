/*
 * Constructible subclass whose public constructor forwards its two arguments to the parent
 * unchanged and declares nothing else.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentAppointmentWorkOrdeBindingImpl extends FragmentAppointmentWorkOrdeBinding {
    public FragmentAppointmentWorkOrdeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
