/*
 * Stand-in for RxDownload3's DownloadConfig (zlc.season.rxdownload3, not served by any registry):
 * the downloader's settings, made with DownloadConfig.Builder.Companion.create(context), the
 * setters, then DownloadConfig.INSTANCE.init(builder). Java sees the Kotlin object's shape
 * (INSTANCE, Builder.Companion).
 * This stand-in keeps no database, runs no service and shows no notification: enableDb,
 * enableService and enableNotification are kept but change nothing. enableAutoStart starts a
 * mission when it is created.
 */
package zlc.season.rxdownload3.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import zlc.season.rxdownload3.extension.Extension;
import zlc.season.rxdownload3.http.OkHttpClientFactory;

public final class DownloadConfig {

    public static final DownloadConfig INSTANCE = new DownloadConfig();

    private volatile Context context;
    private volatile boolean enableDb;
    private volatile boolean enableService;
    private volatile boolean enableNotification;
    private volatile boolean enableAutoStart;
    private volatile int maxMission = 3;
    private volatile String defaultSavePath = "";
    private volatile OkHttpClientFactory okHttpClientFactory;
    private volatile List<Class<? extends Extension>> extensions = Collections.emptyList();
    private OkHttpClient defaultClient;

    private DownloadConfig() {
    }

    /** Takes the builder's settings; call before any mission. */
    public void init(Builder builder) {
        context = builder.context;
        enableDb = builder.enableDb;
        enableService = builder.enableService;
        enableNotification = builder.enableNotification;
        enableAutoStart = builder.enableAutoStart;
        maxMission = builder.maxMission;
        defaultSavePath = builder.defaultSavePath;
        okHttpClientFactory = builder.okHttpClientFactory;
        extensions = Collections.unmodifiableList(new ArrayList<>(builder.extensions));
    }

    public Context getContext() {
        return context;
    }

    public boolean getEnableDb() {
        return enableDb;
    }

    public boolean getEnableService() {
        return enableService;
    }

    public boolean getEnableNotification() {
        return enableNotification;
    }

    public boolean getEnableAutoStart() {
        return enableAutoStart;
    }

    public int getMaxMission() {
        return maxMission;
    }

    public String getDefaultSavePath() {
        return defaultSavePath;
    }

    public List<Class<? extends Extension>> getExtensions() {
        return extensions;
    }

    /** The client of the configured factory, asked again each time; without one, a plain client. */
    public OkHttpClient okHttpClient() {
        OkHttpClientFactory factory = okHttpClientFactory;
        if (factory != null) {
            return factory.build();
        }
        synchronized (this) {
            if (defaultClient == null) {
                defaultClient = new OkHttpClient();
            }
            return defaultClient;
        }
    }

    public static final class Builder {

        public static final Companion Companion = new Companion();

        private final Context context;
        private boolean enableDb = true;
        private boolean enableService = false;
        private boolean enableNotification = false;
        private boolean enableAutoStart = false;
        private int maxMission = 3;
        private String defaultSavePath;
        private OkHttpClientFactory okHttpClientFactory;
        private final List<Class<? extends Extension>> extensions = new ArrayList<>();

        private Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            this.defaultSavePath = downloads == null ? "" : downloads.getPath();
        }

        public Builder enableDb(boolean enable) {
            this.enableDb = enable;
            return this;
        }

        public Builder enableService(boolean enable) {
            this.enableService = enable;
            return this;
        }

        public Builder enableNotification(boolean enable) {
            this.enableNotification = enable;
            return this;
        }

        public Builder enableAutoStart(boolean enable) {
            this.enableAutoStart = enable;
            return this;
        }

        /** How many missions download at once. */
        public Builder setMaxMission(int max) {
            this.maxMission = Math.max(1, max);
            return this;
        }

        /** Where missions with an empty savePath save. */
        public Builder setDefaultPath(String path) {
            this.defaultSavePath = path;
            return this;
        }

        /** The client factory (the real library's spelling). */
        public Builder setOkHttpClientFacotry(OkHttpClientFactory factory) {
            this.okHttpClientFactory = factory;
            return this;
        }

        public Builder addExtension(Class<? extends Extension> extension) {
            this.extensions.add(extension);
            return this;
        }

        public static final class Companion {
            private Companion() {
            }

            public Builder create(Context context) {
                return new Builder(context);
            }
        }
    }
}
