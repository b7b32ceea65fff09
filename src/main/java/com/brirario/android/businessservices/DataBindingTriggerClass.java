package com.brirario.android.businessservices;

/**
 * The class declares no fields or methods, so it has no state or behavior.
 */
public class DataBindingTriggerClass {
}
