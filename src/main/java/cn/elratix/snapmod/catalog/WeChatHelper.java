/*
 * Singleton helper that checks whether the WeChat package is installed and opens it.
 * isWeChatInstalled asks the application's PackageManager for the package info and treats
 * NameNotFoundException as not installed. openWeChat starts the package's launch intent from the
 * given activity and reports whether that succeeded.
 */
package cn.elratix.snapmod.catalog;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

public final class WeChatHelper {

    public static final WeChatHelper instance = new WeChatHelper();

    /**
     * Returns true once startActivity returns. Only ActivityNotFoundException is caught and turned
     * into false.
     */
    private boolean launchWeChat(Activity activity) {
        boolean launchSucceeded = false;
        try {
            Context context = activity.getApplicationContext();
            Intent intent =
                    context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            activity.startActivity(intent);
            launchSucceeded = true;
        } catch (ActivityNotFoundException e) {
            // WeChat not found
        }

        return launchSucceeded;
    }

    public final boolean isWeChatInstalled() {
        Application app = Utils.getApp();
        PackageManager packageManager = app.getPackageManager();
        boolean appInstalled = false;
        try {
            // Flags 0 asks only for basic package info, which is enough to prove the package
            // exists.
            PackageInfo info = packageManager.getPackageInfo("com.tencent.mm", 0);
            if (info != null) {
                appInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    public final boolean openWeChat(Activity activity) {
        return launchWeChat(activity);
    }

    /**
     * Private so that instance is the only object.
     */
    private WeChatHelper() {
    }
}
