/*
 * Application entry point that, on process start, wires up shared services in sequence: utility
 * libraries and logging, the download manager with its extensions, cache path and HTTP client,
 * then the Google Analytics tracker and Firebase handle, and finally ThreeTen time data. The
 * tracker and Firebase instance are exposed through public fields and getters, and memory-trim
 * signals are relayed to the image loader.
 */
package cn.elratix.snapmod;

import android.annotation.SuppressLint;

import androidx.multidex.MultiDexApplication;

import app.activity.tracker.ActivityTracker;

import cn.elratix.snapmod.util.download.FileDeleteExtension;
import cn.elratix.snapmod.util.download.FileExistCheckerExtension;
import cn.elratix.snapmod.util.image.glide.GlideHelper;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.meituan.android.walle.WalleChannelReader;

import java.io.File;

import net.idik.lib.cipher.so.CipherClient;

import zlc.season.rxdownload3.core.DownloadConfig;

public final class SnapmodApp extends MultiDexApplication {
    private GoogleAnalytics analytics;
    public Tracker tracker;
    public FirebaseAnalytics firebaseAnalytics;

    public SnapmodApp() {
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return this.firebaseAnalytics;
    }

    public final Tracker getTracker() {
        return this.tracker;
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onCreate() {
        super.onCreate();
        AppInitializer.INSTANCE.init(this);
        ActivityTracker.INSTANCE.register(this);
        Utils.init(this);
        LogUtils.getConfig().setLogSwitch(false);
        // Downloader setup: flags, extensions, cache path and HTTP client
        DownloadConfig.Builder downloadConfig = DownloadConfig.Builder.Companion.create(this);
        // Database, notifications and the background service are all switched off for the
        // downloader.
        downloadConfig.enableDb(false);
        downloadConfig.enableNotification(false);
        downloadConfig.enableService(false);
        downloadConfig.addExtension(FileExistCheckerExtension.class);
        downloadConfig.addExtension(FileDeleteExtension.class);
        // getExternalCacheDir can return null when shared storage is unavailable; the path then
        // falls back to an empty string instead of failing.
        File externalCacheDir = this.getExternalCacheDir();
        String absolutePath;
        if (externalCacheDir == null || (absolutePath = externalCacheDir.getAbsolutePath()) == null) {
            absolutePath = "";
        }

        downloadConfig.setDefaultPath(absolutePath);
        downloadConfig.setOkHttpClientFacotry(new HttpClientProvider());
        // Builds the global download configuration; every builder setting above must come before
        // this call.
        DownloadConfig.INSTANCE.init(downloadConfig);
        this.analytics = GoogleAnalytics.getInstance(this);
        // The tracker id comes from CipherClient rather than a literal.
        this.tracker = this.analytics.newTracker(CipherClient.gaTrackerId());
        this.tracker.enableExceptionReporting(false);
        this.tracker.enableAdvertisingIdCollection(false);
        this.tracker.enableAutoActivityTracking(true);
        // Custom dimension 1 holds what WalleChannelReader returns for this context with the "coolapk" argument.
        this.tracker.set("&cd1", WalleChannelReader.getChannel(this.getApplicationContext(), "coolapk"));
        // The &uid field ties hits to the device's Android ID.
        this.tracker.set("&uid", DeviceUtils.getAndroidID());
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Time-zone data for org.threeten.bp is loaded only here, after every step above.
        AndroidThreeTen.init(this.getApplicationContext());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Glide drops cached images according to the same trim level the system reported.
        GlideHelper.withContext(this).onTrimMemory(level);
    }
}
