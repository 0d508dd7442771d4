/*
 * Starts or probes a single fixed package through the platform PackageManager, held as one shared
 * instance. openAlipay delegates to launchAlipay, which asks for that package's launcher intent
 * and starts it from the given activity, while isAlipayInstalled checks the same package name
 * against the application-wide context from Utils.
 */
package cn.elratix.snapmod.catalog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

public final class AlipayLauncher {

    public static final AlipayLauncher INSTANCE = new AlipayLauncher();

    private AlipayLauncher() {
    }

    /**
     * Returns true once startActivity returns without an ActivityNotFoundException; that exception
     * leaves the result false.
     */
    private final boolean launchAlipay(Activity activity) {
        boolean flag = false;
        try {
            Intent launchIntent = activity.getApplicationContext()
                    .getPackageManager()
                    .getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            activity.startActivity(launchIntent);
            flag = true;
        } catch (ActivityNotFoundException e) {
            // no activity can handle the launch intent
        }
        return flag;
    }

    public final boolean isAlipayInstalled() {
        PackageManager pm = Utils.getApp().getPackageManager();
        boolean flag = false;
        try {
            // Flags 0 requests no extra package details; a missing package throws
            // NameNotFoundException and leaves the result false.
            if (pm.getPackageInfo("com.eg.android.AlipayGphone", 0) != null) {
                flag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return flag;
    }

    public final boolean openAlipay(Activity activity) {
        return launchAlipay(activity);
    }
}
