// Stand-in for com.hjq.toast.ToastUtils: shows one android.widget.Toast at a time, from any thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static Application sApplication;
    private static Toast sToast;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(final CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // Every toast in this stub is LENGTH_SHORT, whereas the library gives text longer than 20
        // characters a long duration.
        sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
