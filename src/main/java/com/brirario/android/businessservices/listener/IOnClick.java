/*
 * Callback for a positive or negative choice; each branch receives a String message.
 */
package com.brirario.android.businessservices.listener;

public interface IOnClick {

    void onPositive(String msg);

    void onNegative(String msg);
}
