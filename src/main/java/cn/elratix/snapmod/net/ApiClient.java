package cn.elratix.snapmod.net;

import cn.elratix.snapmod.net.api.SnapmodApi;

import e.Unit;
import e.y.d.DefaultConstructorMarker;
import e.y.d.Intrinsics;
import e.y.d.Reflection;

import h.OkHttpClient;

import java.util.concurrent.TimeUnit;

import k.Retrofit;
import k.a0.b.k_2;
import k.z.a.h_2;

/**
 * The shared instance comes from Companion.getOrCreate. The public marker constructor still lets
 * any caller build a separate client.
 */
public final class ApiClient {


    /**
     * Volatile, so a thread that skips the lock in getOrCreate never sees a half-built client.
     */
    private static volatile ApiClient instance = null;

    public static final ApiClient getInstance() {
        return instance;
    }

    /**
     * Public, so anything may replace or clear the shared instance after it is created.
     */
    public static final void setInstance(ApiClient apiClient) {
        instance = apiClient;
    }

    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;
    private final SnapmodApi api;

    public final OkHttpClient getOkHttpClient() {
        return this.okHttpClient;
    }

    public final SnapmodApi getApi() {
        return this.api;
    }

    /**
     * The OkHttpClient is built first because the Retrofit builder is handed that same client, so
     * API calls share its settings.
     */
    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.b(30L, TimeUnit.SECONDS);
        builder.a(10L, TimeUnit.SECONDS);
        OkHttpClient client = builder.a();
        Intrinsics.a(client, "builder.build()");
        this.okHttpClient = client;
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.a("https://api.example");
        retrofitBuilder.a(this.okHttpClient);
        retrofitBuilder.a(k_2.a());
        retrofitBuilder.a(k.a0.a.a.a());
        retrofitBuilder.a(h_2.a());
        Retrofit builtRetrofit = retrofitBuilder.a();
        Intrinsics.a(builtRetrofit, "Retrofit.Builder()\n     \u2026\n                .build()");
        this.retrofit = builtRetrofit;
        // api is fixed at construction; a different Retrofit setup needs a new ApiClient.
        Object created = this.retrofit.a(SnapmodApi.class);
        Intrinsics.a(created, "retrofit.create(SnapmodApi::class.java)");
        this.api = (SnapmodApi) created;
    }

    public ApiClient(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Lazily creates the shared client using double-checked locking.
        public final ApiClient getOrCreate() {
            if (ApiClient.getInstance() == null) {
                synchronized (Reflection.a(ApiClient.class)) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each building a client.
                    if (ApiClient.getInstance() == null) {
                        ApiClient.setInstance(new ApiClient((DefaultConstructorMarker) null));
                    }

                    Unit unit = Unit.a;
                }
            }

            // Read again after the lock because another thread may have set it. throw null is
            // reached only if it was cleared through setInstance in the meantime.
            ApiClient apiClient = ApiClient.getInstance();
            if (apiClient == null) {
                Intrinsics.a();
                throw null;
            }

            return apiClient;
        }
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
}
