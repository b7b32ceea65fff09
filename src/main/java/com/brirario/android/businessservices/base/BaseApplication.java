/*
 * Application class that publishes itself through a static getter, initialises preference, toast
 * and download helpers, starts the chat helper only when the stored privacy agreement is true, and
 * tracks activities through lifecycle callbacks. Created activities sit on a stack until they are
 * destroyed, while started/stopped and resumed/paused counters give the visibility and foreground
 * state.
 */
package com.brirario.android.businessservices.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brirario.android.businessservices.im.utils.EaseUIHelper;
import com.brirario.android.businessservices.utils.SpUtil;
import com.hjq.toast.ToastUtils;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.Stack;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private final Stack<Activity> store = new Stack<>();
    private int visibleCount;
    private int resumedCount;
    private boolean wentBack;
    private boolean formBack;

    public static BaseApplication getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpUtil.init(this);
        ToastUtils.init(this);
        FileDownloader.setup(this);
        if (SpUtil.getPrivacyAgreement()) {
            EaseUIHelper.getInstance().init(this);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                store.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 从后台回到前台
                if (visibleCount++ == 0) {
                    // Example: first launch takes the count from 0 to 1 with wentBack false, so
                    // formBack is false; after Home drops it to 0, the next start sets formBack
                    // true. Moving between activities never reaches 0, since the new one starts
                    // before the old one stops.
                    formBack = wentBack;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedCount++;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedCount--;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--visibleCount == 0) {
                    // Never reset, so every return after the first trip to the background keeps
                    // formBack true.
                    wentBack = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                store.remove(activity);
            }
        });
    }

    /**
     * Returns the live stack, not a copy.
     */
    public Stack<Activity> getStore() {
        return store;
    }

    public boolean isApplicationVisible() {
        return visibleCount > 0;
    }

    public boolean isForeground() {
        return resumedCount > 0;
    }

    public boolean isFormBack() {
        return formBack;
    }
}
