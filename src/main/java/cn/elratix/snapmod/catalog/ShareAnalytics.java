/*
 * Reports user actions to two analytics services held by the app object: a Google Analytics
 * tracker and Firebase Analytics. Export and share events send the same data: a category, the
 * device as brand and name, and a label that packs the enabled render features; each is followed
 * by a matching select_content event. Screen views set the tracker's screen name before sending,
 * and reach Firebase only when an Activity is supplied. Each tracking method does nothing when the
 * running application is not a SnapmodApp.
 */
package cn.elratix.snapmod.catalog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.elratix.snapmod.SnapmodApp;
import cn.elratix.snapmod.catalog.ScreenshotRenderer.RenderConfig;
import cn.elratix.snapmod.db.entity.Model;

import com.blankj.utilcode.util.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class ShareAnalytics {

    public static final ShareAnalytics INSTANCE = new ShareAnalytics();

    private ShareAnalytics() {
    }

    public final void trackExport(final Model model, final RenderConfig renderConfig) {
        Intrinsics.checkNotNullParameter(renderConfig, "renderConfig");
        // A null model reports nothing, since the action string is built from its brand and name.
        if (model != null) {
            final Application app = Utils.getApp();
            if (app instanceof SnapmodApp) {
                final SnapmodApp snapmodApp = (SnapmodApp) app;
                final Tracker tracker = snapmodApp.getTracker();
                final HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
                event.setCategory("导出");
                // The action reads as "brand - name"; for example, brand A and model B give "A -
                // B".
                event.setAction(model.getBrandName() + " - " + model.getName());
                // isAutoPalette and isAutoBlur return false once a free user's trial is exhausted,
                // so those users always report "0" here.
                event.setLabel(String.valueOf(encodeFlags(renderConfig)));
                tracker.send(event.build());
                final Bundle bundle = new Bundle();
                bundle.putString("item_id", "导出");
                bundle.putString("content_type", model.getBrandName() + " - " + model.getName());
                snapmodApp.getFirebaseAnalytics().logEvent("select_content", bundle);
            }
        }
    }

    /**
     * Bit 0 marks palette and bit 1 marks blur, giving 0 to 3. For example, blur alone gives 2 and
     * both give 3.
     */
    private int encodeFlags(final RenderConfig renderConfig) {
        int flags = 0;
        if (renderConfig.isAutoPalette()) {
            flags |= 1;
        }
        if (renderConfig.isAutoBlur()) {
            flags |= 2;
        }
        return flags;
    }

    /**
     * Same as trackExport except for the category and item_id values.
     */
    public final void trackShare(final Model model, final RenderConfig renderConfig) {
        Intrinsics.checkNotNullParameter(renderConfig, "renderConfig");
        if (model != null) {
            final Application app = Utils.getApp();
            if (app instanceof SnapmodApp) {
                final SnapmodApp snapmodApp = (SnapmodApp) app;
                final Tracker tracker = snapmodApp.getTracker();
                final HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
                event.setCategory("分享");
                event.setAction(model.getBrandName() + " - " + model.getName());
                event.setLabel(String.valueOf(encodeFlags(renderConfig)));
                tracker.send(event.build());
                final Bundle bundle = new Bundle();
                bundle.putString("item_id", "分享");
                bundle.putString("content_type", model.getBrandName() + " - " + model.getName());
                snapmodApp.getFirebaseAnalytics().logEvent("select_content", bundle);
            }
        }
    }

    public final void trackScreen(final ScreenInfo screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        final Application app = Utils.getApp();
        if (app instanceof SnapmodApp) {
            final SnapmodApp snapmodApp = (SnapmodApp) app;
            // The name is set on the tracker before the hit is built, because later hits carry the
            // tracker's current screen name.
            snapmodApp.getTracker().setScreenName(screen.getScreenName());
            snapmodApp.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
            final Activity activity = screen.getActivity();
            // Without an Activity only Google Analytics records the view, since setCurrentScreen
            // requires one.
            if (activity != null) {
                snapmodApp.getFirebaseAnalytics().setCurrentScreen(activity, screen.getScreenName(), null);
            }
        }
    }

    /**
     * Lets a screen report itself. getActivity may return null.
     */
    public interface ScreenInfo {
        Activity getActivity();

        String getScreenName();
    }

}
