/*
 * Builds one shared OkHttp client and Retrofit instance on first use and exposes the
 * Retrofit-generated SnapmodApi through a double-checked singleton. Response bodies are converted
 * as plain scalars first and as Gson JSON second, and calls return RxJava 2 types.
 */
package cn.elratix.snapmod.network

import cn.elratix.snapmod.network.api.SnapmodApi

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class NetworkClient private constructor() {

    /**
     * Reads may wait up to 30 seconds and connects up to 10; the client is public for callers that
     * need raw HTTP.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(30, TimeUnit.SECONDS)
        .connectTimeout(10, TimeUnit.SECONDS)
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://api.example")
        .client(okHttpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    val snapmodApi: SnapmodApi = retrofit.create(SnapmodApi::class.java)

    companion object {
        // Volatile so a thread that reads outside the lock sees a fully published instance.
        @Volatile
        private var clientInstance: NetworkClient? = null

        val instance: NetworkClient
            get() {
                if (clientInstance == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a client.
                    synchronized(NetworkClient::class) {
                        if (clientInstance == null) {
                            clientInstance = NetworkClient()
                        }
                    }
                }

                return clientInstance!!
            }
    }

}
