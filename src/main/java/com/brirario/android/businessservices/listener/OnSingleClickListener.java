/*
 * Throttles clicks on a view: onClick forwards to the abstract onSingleClick only when at least
 * PRIDO_TIME milliseconds have passed since the last forwarded click, and drops the others.
 */
package com.brirario.android.businessservices.listener;

import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

    /**
     * 多次点击间隔
     */
    private long PRIDO_TIME = 2200;
    private long lastClikTIme;


    @Override
    public void onClick(View view) {
        long nowTIme = System.currentTimeMillis();
        // Example: a forwarded click at t followed by one at t+1000 drops the second, while one at
        // t+2200 passes and resets lastClikTIme.
        if (nowTIme - lastClikTIme >= PRIDO_TIME) {
            lastClikTIme = nowTIme;
            onSingleClick(view);
        }
    }

    protected abstract void onSingleClick(View view);

}
