/*
 * Download callback reporting start, progress as current against total, completion and failure.
 */
package com.brirario.android.businessservices.listener;

public interface FileDownloadResultListener {

    void onStart();

    void progress(long current, long total);

    void completed(long current);

    void error();
}
