/*
 * Stand-in for RxDownload3's DownloadConfig (zlc.season.rxdownload3, not served by any registry):
 * the downloader's settings, made with DownloadConfig.Builder.Companion.create(context), the
 * setters, then DownloadConfig.INSTANCE.init(builder). Java sees the Kotlin object's shape
 * (INSTANCE, Builder.Companion).
 * This stand-in keeps no database, runs no service, shows no notification and runs no extension:
 * enableDb, enableService, enableNotification and addExtension change nothing.
 */
package zlc.season.rxdownload3.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import okhttp3.OkHttpClient;

import zlc.season.rxdownload3.extension.Extension;
import zlc.season.rxdownload3.http.OkHttpClientFactory;

public final class DownloadConfig {

    public static final DownloadConfig INSTANCE = new DownloadConfig();

    private volatile String defaultSavePath = "";
    private volatile OkHttpClientFactory okHttpClientFactory;
    private OkHttpClient defaultClient;

    private DownloadConfig() {
    }

    /** Takes the builder's settings; call before any mission. */
    public void init(Builder builder) {
        defaultSavePath = builder.defaultSavePath;
        okHttpClientFactory = builder.okHttpClientFactory;
    }

    String getDefaultSavePath() {
        return defaultSavePath;
    }

    /** The client of the configured factory, asked again each time; without one, a plain client. */
    OkHttpClient okHttpClient() {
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

        private String defaultSavePath;
        private OkHttpClientFactory okHttpClientFactory;

        private Builder(Context context) {
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            this.defaultSavePath = downloads == null ? "" : downloads.getPath();
        }

        public Builder enableDb(boolean enable) {
            return this;
        }

        public Builder enableService(boolean enable) {
            return this;
        }

        public Builder enableNotification(boolean enable) {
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
