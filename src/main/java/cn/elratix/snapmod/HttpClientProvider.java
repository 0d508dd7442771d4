package cn.elratix.snapmod;

import cn.elratix.snapmod.net.ApiClient;

import okhttp3.OkHttpClient;

import zlc.season.rxdownload3.http.OkHttpClientFactory;

// Supplies the app's shared HTTP client to the downloader.
public final class HttpClientProvider implements OkHttpClientFactory {
    HttpClientProvider() {
    }

    @Override
    public OkHttpClient build() {
        // Each call asks ApiClient again rather than caching the client here.
        return ApiClient.Companion.getOrCreate().getOkHttpClient();
    }
}
