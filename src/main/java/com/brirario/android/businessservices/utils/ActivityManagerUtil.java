/*
 * Looks up and closes activities held in the stack that BaseApplication's store returns, treating
 * the last pushed element as the top screen. A lazily created singleton gives the shared instance,
 * and each method reads the store afresh on every call, so nothing is cached here. The finishing
 * methods walk the stack from the top index down and call finish() on matching activities. Class
 * checks use exact class identity with ==, except isTop and isTopActivity, which compare simple
 * names.
 */
package com.brirario.android.businessservices.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.brirario.android.businessservices.base.BaseApplication;

import java.util.Stack;

public final class ActivityManagerUtil {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before the constructor has finished.
     */
    private static volatile ActivityManagerUtil sInstance;

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManagerUtil.class) {
                // The second null check inside the lock stops two threads that both saw null
                // outside it from each creating an instance.
                if (sInstance == null) {
                    sInstance = new ActivityManagerUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the most recently pushed activity without removing it, or null when the store is
     * empty.
     */
    public Activity getTopActivity() {
        Stack<Activity> store = BaseApplication.getAppContext().getStore();
        if ((store != null & store.size() > 0)) {
            return store.peek();
        }
        return null;
    }

    /**
     * Compares simple names only, so two activity classes with the same simple name in different
     * packages both count as top; an empty store gives false.
     */
    public boolean isTop(Class clz) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return false;
        }
        String name = activity.getClass().getSimpleName();
        String clzName = clz.getSimpleName();
        if (name.equals(clzName)) {
            return true;
        }
        return false;
    }

    public int getActivityCount() {
        Stack<Activity> store = BaseApplication.getAppContext().getStore();
        if ((store != null & store.size() > 0)) {
            return store.size();
        }
        return 0;
    }

    /**
     * These three checks only forward to BaseApplication and keep no state of their own.
     */
    public boolean isApplicationVisible() {
        return BaseApplication.getAppContext().isApplicationVisible();
    }

    public boolean isForeground() {
        return BaseApplication.getAppContext().isForeground();
    }

    public boolean isFormBack() {
        return BaseApplication.getAppContext().isFormBack();
    }

    /**
     * Passing null to the one-argument overload means no class is kept, so every activity in the
     * store is finished.
     */
    public void finishAllActivities() {
        finishAllActivities(null);
    }

    /**
     * Static and mutable, it is set by callers and read only by isTopActivity; left empty, that
     * method always returns false.
     */
    public static String simpleClassName = "";

    /**
     * 实现所有界面退出，除了mainActivity和current
     */
    public final void finishAllActivities(Class<? extends Activity> mainActivity, Class<? extends Activity> current) {
        Stack<Activity> store = BaseApplication.getAppContext().getStore();
        if (store != null && store.size() > 0) {
            // Both class arguments are dereferenced for the log line, so neither may be null; an
            // activity is kept only when its exact class is one of the two, so subclasses of them
            // are still finished.
            for (int i = store.size() - 1; i >= 0; i--) {
                Activity activity = store.get(i);
                if (activity != null) {
                    LogUtils.i("zxhhh169--> " + activity.getClass().getSimpleName() + " , " + mainActivity.getSimpleName() + " , " + current.getSimpleName());
                    if (activity.getClass() != mainActivity && activity.getClass() != current) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * 栈顶界面是否为simpleClassName指定的界面
     */
    public boolean isTopActivity() {
        // An empty or unset simpleClassName returns false without looking at the stack.
        if (!TextUtils.isEmpty(simpleClassName)) {
            Activity activity = getTopActivity();
            if (activity == null) {
                return false;
            }
            String name = activity.getClass().getSimpleName();
            return name.equals(simpleClassName);
        }
        return false;
    }

    /**
     * 关闭栈中最上面的指定界面
     */
    public void finishActivitiy(Class<? extends Activity> activityClass) {
        Stack<Activity> store = BaseApplication.getAppContext().getStore();
        if (store != null && store.size() > 0) {
            // Scanning from the top and returning after the first finish closes only the most
            // recently pushed instance: for a stack [A, B, A] only the A at index 2 is finished.
            for (int i = store.size() - 1; i >= 0; i--) {
                Activity activity = store.get(i);
                if (activity != null) {
                    if (activity.getClass() == activityClass) {
                        activity.finish();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 判断是否有指定的MainActivity
     */
    public boolean hasMain(Class<? extends Activity> mainActivity) {
        Stack<Activity> store = BaseApplication.getAppContext().getStore();
        // Searches the whole stack, not just the top, for an exact class match; subclasses of
        // mainActivity do not count.
        for (Activity activity : store) {
            if (activity != null) {
                if (activity.getClass() == mainActivity) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 实现所有界面退出，除了xxxActivity（为null时全部退出）
     */
    public final void finishAllActivities(Class<? extends Activity> mainActivity) {
        Stack<Activity> store = BaseApplication.getAppContext().getStore();
        if (store != null && store.size() > 0) {
            for (int i = store.size() - 1; i >= 0; i--) {
                Activity activity = store.get(i);
                if (activity != null) {
                    // With a class given, every instance of that exact class stays open: for
                    // [Main, A, Main, B] this finishes B and then A and keeps both Main entries.
                    if (mainActivity != null) {
                        if (activity.getClass() != mainActivity) {
                            activity.finish();
                        }
                    } else {
                        activity.finish();
                    }
                }
            }
        }
    }

}
