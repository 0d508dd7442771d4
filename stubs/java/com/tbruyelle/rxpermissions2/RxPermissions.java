/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by any registry).
 * The real library asks the user through a headless fragment. This stand-in only reports what the
 * host has granted already (ContextCompat.checkSelfPermission); a permission not granted is
 * reported as not granted, without asking.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** True when the host has granted the permission. */
    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits one Permission per name, in order, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> Observable.fromIterable(check(permissions)));
    }

    /**
     * Emits one Permission whose name joins the names with ", "; granted only when all are, and
     * shouldShowRequestPermissionRationale when any is.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.fromCallable(() -> {
            List<Permission> each = check(permissions);
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission permission : each) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(permission.name);
                granted &= permission.granted;
                rationale |= permission.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    private List<Permission> check(String[] permissions) {
        List<Permission> result = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            boolean rationale = !granted
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            result.add(new Permission(permission, granted, rationale));
        }
        return result;
    }
}
