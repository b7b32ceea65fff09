/*
 * Reads the installed app's version code and starts the system package installer for an APK file.
 */
package com.brirario.android.businessservices.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class VersionUtils {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package lookup that fails yields 0, which is lower than any positive version code.
            return 0;
        }
    }

    /**
     * 安装apk；from 为发起安装的界面（Activity 或 Fragment）
     */
    public static void installApk(Context context, File file, Object from) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
