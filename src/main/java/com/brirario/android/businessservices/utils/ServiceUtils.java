/*
 * Queries ActivityManager through the application context for running services. One method
 * collects their class names into a set; the other tests whether a given class name is among them.
 * Both request up to Integer.MAX_VALUE entries. Since Android 8.0, getRunningServices is
 * deprecated and returns only the caller's own services.
 */
package com.brirario.android.businessservices.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.brirario.android.businessservices.base.BaseApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ServiceUtils {
    /**
     * 获取所有正在运行的服务列表
     */
    public static Set getAllRunningService() {
        ActivityManager am = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
        // A null or empty list returns null rather than an empty set, so callers must check for
        // null.
        if (serviceList == null || serviceList.size() == 0) {
            return null;
        }
        // The set removes duplicates, so a class name reported twice appears once.
        Set serviceSet = new HashSet();
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            serviceSet.add(service.service.getClassName());
        }
        return serviceSet;
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(String serviceName) {
        // 1.从ActivityManager中获得一个正在运行的服务的列表
        ActivityManager activityManager = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);

        // 2.设置最大个数
        List<ActivityManager.RunningServiceInfo> serviceinfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        // 3.遍历
        if (serviceinfos == null || serviceinfos.size() == 0) {
            return false;
        }
        boolean isRunning = false;
        // The comparison is exact on the fully qualified class name, so a simple name never
        // matches, and a null serviceName throws NullPointerException.
        for (ActivityManager.RunningServiceInfo serviceinfo : serviceinfos) {

            // 4.获得正在运行服务的类名

            String runningServicesName = serviceinfo.service.getClassName();

            // 5.判断正在运行的类名是否和传入的服务名相同

            if (serviceName.equals(runningServicesName)) {
                //6.如果相同，表示当前正在被执行。。。
                isRunning = true;
                // Stops at the first match, since one is enough to answer.
                break;
            }
        }
        //7.返回isRuning
        return isRunning;
    }
}
