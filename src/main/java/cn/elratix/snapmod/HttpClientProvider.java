package cn.elratix.snapmod;

import cn.elratix.snapmod.net.ApiClient;

import h.d0;

import m.a.a.e.b_2;

// Supplies the app's shared HTTP client to the downloader.
public final class HttpClientProvider implements b_2 {
    HttpClientProvider() {
    }

    @Override
    public d0 a() {
        // Each call asks ApiClient again rather than caching the client here.
        return ApiClient.Companion.getInstance().getHttpClient();
    }
}
