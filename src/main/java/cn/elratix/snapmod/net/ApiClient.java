/*
 * Builds one shared HTTP stack: an OkHttpClient with fixed timeouts and an optional local-server
 * redirect, then a Retrofit instance with scalar, Gson and RxJava 2 support, then the SnapmodApi
 * proxy that Retrofit generates. Callers go through Companion.getOrCreate, which creates the
 * instance on first use and publishes it in the volatile static field. getApi and getOkHttpClient
 * then return the same objects on every call.
 */
package cn.elratix.snapmod.net;

import cn.elratix.snapmod.net.api.SnapmodApi;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ApiClient {


    /**
     * Volatile so that the unlocked first read in getOrCreate sees a fully built client once
     * another thread has stored one.
     */
    private static volatile ApiClient instance = null;

    public static final ApiClient getInstance() {
        return instance;
    }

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

    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A read may wait up to 30 seconds and a connect up to 10 before OkHttp fails the call.
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        // Must run before build(), because the client takes its interceptors from the builder when
        // it is built.
        redirectToLocalServer(builder);
        OkHttpClient client = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(client, "builder.build()");
        this.okHttpClient = client;
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Only relative paths such as /api/v1/report resolve against this base; the absolute URLs
        // in SnapmodApi replace it.
        retrofitBuilder.baseUrl("https://api.example");
        retrofitBuilder.client(this.okHttpClient);
        // Scalars is added before Gson so that a String response, as in reportDevice, is read as
        // plain text. Retrofit uses the first converter that accepts a type, and Gson accepts any
        // type.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit builtRetrofit = retrofitBuilder.build();
        Intrinsics.checkExpressionValueIsNotNull(builtRetrofit, "Retrofit.Builder()\n     \u2026\n                .build()");
        this.retrofit = builtRetrofit;
        SnapmodApi created = this.retrofit.create(SnapmodApi.class);
        Intrinsics.checkExpressionValueIsNotNull(created, "retrofit.create(SnapmodApi::class.java)");
        this.api = created;
    }

    /**
     * Setting "snapmod.server" (a system property, unset on a device): the base URL of a server on
     * this machine, such as http://localhost:8765. Requests for the *.example hosts then go to it,
     * with their path and query, and the original host in the Host header.
     */
    private static void redirectToLocalServer(OkHttpClient.Builder builder) {
        String server = System.getProperty("snapmod.server");
        if (server == null || server.isEmpty()) {
            return;
        }
        // HttpUrl.get throws IllegalArgumentException for a value that is not an http or https
        // URL, so a bad property makes client construction fail.
        HttpUrl local = HttpUrl.get(server);
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (!url.host().endsWith(".example")) {
                return chain.proceed(request);
            }
            HttpUrl target = url.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
            return chain.proceed(request.newBuilder().url(target).header("Host", url.host()).build());
        });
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
                synchronized (ApiClient.class) {
                    if (ApiClient.getInstance() == null) {
                        ApiClient.setInstance(new ApiClient((DefaultConstructorMarker) null));
                    }
                }
            }

            // Read again outside the lock because setInstance can clear the field at any time; a
            // null result throws a NullPointerException.
            ApiClient apiClient = ApiClient.getInstance();
            if (apiClient == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            return apiClient;
        }
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
}
