/*
 * An Android service that owns a ScreenshotMonitor and shows its state as a foreground
 * notification. Each start command begins monitoring and the service is sticky, while destroy
 * stops monitoring. Each listener callback calls startForeground with id 1001, which replaces the
 * notification: a progress one while rendering, otherwise a service one titled with the current
 * model's brand and name.
 */
package cn.elratix.snapmod.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.elratix.snapmod.catalog.NotificationHelper;
import cn.elratix.snapmod.catalog.ResourceStrings;
import cn.elratix.snapmod.db.entity.Model;

import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScreenshotsAwareService extends Service implements ScreenshotMonitor.ScreenshotListener {
    /**
     * A main-looper handler given to the monitor, so media change queries run on the main thread.
     */
    private final Handler handler;
    private ScreenshotMonitor screenshotMonitor;
    public static final Companion companion = new Companion(null);


    /**
     * Falls back to a notice string when no model is loaded, for example before onModelReady or
     * after a failed load.
     */
    private final String buildTitle() {
        Model model = this.screenshotMonitor.getCurrentModel();
        return model != null ? model.getBrandName() + " - " + model.getName() : ResourceStrings.INSTANCE.getNoDefaultModelNotice();
    }


    @Override
    public void onScreenshotStart() {
        startForeground(1001, NotificationHelper.INSTANCE.buildProgressNotification(buildTitle()));
    }


    @Override
    public void onScreenshotError(Throwable e) {
        // Goes back to the service notification and also shows a separate error notification with
        // the same title.
        startForeground(1001, NotificationHelper.INSTANCE.buildServiceNotification(buildTitle()));
        NotificationHelper.INSTANCE.showErrorNotification(buildTitle(), e);
    }


    @Override
    public void onScreenshotSaved() {
        startForeground(1001, NotificationHelper.INSTANCE.buildServiceNotification(buildTitle()));
    }


    @Override
    public void onModelReady() {
        startForeground(1001, NotificationHelper.INSTANCE.buildServiceNotification(buildTitle()));
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d();
        // Created here rather than in the constructor, since getContentResolver needs the
        // service's attached context.
        this.screenshotMonitor = new ScreenshotMonitor(this, this.getContentResolver(), this.handler);
    }


    @Override
    public void onDestroy() {
        LogUtils.d();
        this.screenshotMonitor.stopMonitoring();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d();
        this.screenshotMonitor.startMonitoring();
        // START_STICKY asks the system to recreate the service if it is killed, and onStartCommand
        // then restarts monitoring.
        return START_STICKY;
    }

    public ScreenshotsAwareService() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null context is ignored rather than raising an error.
         */
        public final void start(Context context) {
            if (context != null) {
                Intent serviceIntent = new Intent(context, ScreenshotsAwareService.class);
                context.startService(serviceIntent);
            }

        }

        public final void stop(Context context) {
            if (context != null) {
                Intent serviceIntent = new Intent(context, ScreenshotsAwareService.class);
                context.stopService(serviceIntent);
            }

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
