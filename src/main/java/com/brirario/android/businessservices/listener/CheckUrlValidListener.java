/*
 * Two-outcome callback for a URL validity check; neither method carries data.
 */
package com.brirario.android.businessservices.listener;

public interface CheckUrlValidListener {

    void valid();

    void error();
}
