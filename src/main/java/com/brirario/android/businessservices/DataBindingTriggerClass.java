/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.brirario.android.businessservices;

public class DataBindingTriggerClass {
}
