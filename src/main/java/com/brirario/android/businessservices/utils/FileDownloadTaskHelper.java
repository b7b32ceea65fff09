/*
 * Downloads one URL to a file path and reports the result through a FileDownloadResultListener. If
 * the device has no network, the listener gets error at once. Otherwise a background thread sends
 * a HEAD request, following at most one 302 by hand, and only a final 200 starts a FileDownloader
 * task with two automatic retries. The task's callbacks are then passed on as onStart, progress
 * (only when asked for), completed or error; a null listener turns every report into a no-op.
 */
package com.brirario.android.businessservices.utils;

import com.brirario.android.businessservices.base.BaseApplication;
import com.brirario.android.businessservices.listener.CheckUrlValidListener;
import com.brirario.android.businessservices.listener.FileDownloadResultListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTaskHelper {

    /**
     * Created lazily by getInstance under a class lock; the helper keeps no other state, so every
     * call to downloadSingleTask runs on its own.
     */
    private static FileDownloadTaskHelper mFileDownloadTaskHelper = null;

    public static FileDownloadTaskHelper getInstance() {
        if (mFileDownloadTaskHelper == null) {
            synchronized (FileDownloadTaskHelper.class) {
                if (mFileDownloadTaskHelper == null) {
                    mFileDownloadTaskHelper = new FileDownloadTaskHelper();
                }
            }
        }
        return mFileDownloadTaskHelper;
    }

    public void downloadSingleTask(final String url, final String filePath, final boolean needProgress, final FileDownloadResultListener listener) {
        // Without a connection no probe runs and the listener's error is the only callback.
        if (!NetWorkUtil.isNetConnected(BaseApplication.getAppContext())) {
            if (listener != null) {
                listener.error();
            }
            return;
        }
        // The probe runs on a new thread, so both error and onStart, and the call that starts the
        // download, happen on that thread and not on the caller's thread.
        checkUrlValid(url, new CheckUrlValidListener() {
            @Override
            public void error() {
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void valid() {
                if (listener != null) {
                    listener.onStart();
                }
                // The download starts only after the HEAD probe returns 200, writes to filePath
                // and is retried twice by the library before it reports error.
                FileDownloader.getImpl().create(url)
                        .setPath(filePath)
                        .setAutoRetryTimes(2)
                        .setListener(new FileDownloadListener() {
                            // The pending, paused, warn and started events are ignored, so callers
                            // hear nothing for them.
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                                LogUtils.i("fglll77--> " + soFarBytes + " , " + totalBytes);
                                if (needProgress && listener != null) {
                                    listener.progress(soFarBytes, totalBytes);
                                }
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                if (listener != null) {
                                    // Reports the long total byte count of the finished file.
                                    listener.completed(task.getLargeFileTotalBytes());
                                }
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                LogUtils.e("fglll doDownload error = " + e.getMessage());
                                if (listener != null) {
                                    listener.error();
                                }
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                            }

                            @Override
                            protected void started(BaseDownloadTask task) {
                            }
                        }).start();
            }
        });
    }

    private void checkUrlValid(final String url, final CheckUrlValidListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Automatic redirects are off so a 302 can be seen and followed once by hand.
                    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                    con.setInstanceFollowRedirects(false);
                    con.setRequestMethod("HEAD");
                    int responseCode = con.getResponseCode();
                    // Only a 302 is followed, and only for one hop: a 301, 303, 307, or a second
                    // redirect from the Location target, leaves a code that is not 200 and ends in
                    // error.
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                        HttpURLConnection conTemp = (HttpURLConnection) new URL(con.getHeaderField("Location")).openConnection();
                        conTemp.setInstanceFollowRedirects(false);
                        conTemp.setRequestMethod("HEAD");
                        responseCode = conTemp.getResponseCode();
                        conTemp.disconnect();
                    }
                    con.disconnect();
                    // Any status but 200, such as a server that rejects HEAD, is reported as
                    // error, and the download never starts.
                    if (responseCode == HttpURLConnection.HTTP_OK){
                        if (listener != null) {
                            listener.valid();
                        }
                    } else{
                        if (listener != null) {
                            listener.error();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.error();
                    }
                }

            }
        }).start();
    }

}
