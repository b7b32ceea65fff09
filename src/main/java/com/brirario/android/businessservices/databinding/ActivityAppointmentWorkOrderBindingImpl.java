/*
 * Concrete form of ActivityAppointmentWorkOrderBinding that only forwards the component and root
 * to the base, which looks up every view.
 */
package com.brirario.android.businessservices.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityAppointmentWorkOrderBindingImpl extends ActivityAppointmentWorkOrderBinding {
    public ActivityAppointmentWorkOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
