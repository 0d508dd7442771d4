package cn.elratix.snapmod;

import android.annotation.SuppressLint;

import androidx.multidex.MultiDexApplication;

import c.e.a.a.g_2;

import cn.elratix.snapmod.download.extension.PrimaryDownloadExtension;
import cn.elratix.snapmod.download.extension.SecondaryDownloadExtension;
import cn.elratix.snapmod.util.image.glide.GlideHelper;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import net.idik.lib.cipher.so.CipherClient;

import zlc.season.rxdownload3.core.b_2;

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
        b.b.b.a.c_4.a(this);
        Utils.init(this);
        LogUtils.getConfig().setLogSwitch(false);
        // Downloader setup: flags, extensions, cache path and HTTP client
        b_2.a downloadConfig = b_2.a.r.a(this);
        downloadConfig.a(false);
        downloadConfig.c(false);
        downloadConfig.b(false);
        downloadConfig.a(PrimaryDownloadExtension.class);
        downloadConfig.a(SecondaryDownloadExtension.class);
        // getExternalCacheDir returns null when shared storage is unavailable; the downloader then
        // gets an empty path instead of null.
        File externalCacheDir = this.getExternalCacheDir();
        String absolutePath;
        if (externalCacheDir == null || (absolutePath = externalCacheDir.getAbsolutePath()) == null) {
            absolutePath = "";
        }

        downloadConfig.a(absolutePath);
        downloadConfig.a(new HttpClientProvider());
        // Installs the config, so every setter above must run before this call.
        b_2.r.a(downloadConfig);
        this.analytics = GoogleAnalytics.getInstance(this);
        // The tracking ID comes from CipherClient rather than a string literal.
        this.tracker = this.analytics.newTracker(CipherClient.gaTrackerId());
        this.tracker.c(false);
        this.tracker.b(false);
        this.tracker.a(true);
        // Custom dimension 1 holds what g_2 returns for this context with the "coolapk" argument.
        this.tracker.set("&cd1", g_2.a(this.getApplicationContext(), "coolapk"));
        // Hits carry the Android ID as user ID, tying them to the device.
        this.tracker.set("&uid", DeviceUtils.getAndroidID());
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        c.d.a.a.a(this.getApplicationContext());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards the trim level so the image loader can release memory too.
        GlideHelper.withContext(this).onTrimMemory(level);
    }
}
