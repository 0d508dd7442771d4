package cn.elratix.snapmod.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain?): Response? {
        return chain?.request()?.let { request ->
            chain.proceed(request)?.let { response ->
                // cache 6 hour
                response.newBuilder()
                    .header("Cache-Control", "private, max-age=" + 6 * 60 * 60)
                    .removeHeader("Pragma")
                    .build()
            }
        }
    }

}
