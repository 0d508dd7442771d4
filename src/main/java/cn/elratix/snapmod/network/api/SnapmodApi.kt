/*
 * Declares the Retrofit endpoints, each returning an RxJava Observable: a version check plus
 * license check and registration at absolute URLs that override the client's base URL, and a
 * form-encoded device report resolved against the base URL.
 */
package cn.elratix.snapmod.network.api

import cn.elratix.snapmod.dto.AppVersionBean
import cn.elratix.snapmod.dto.BaseRes
import cn.elratix.snapmod.dto.LicenseBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface SnapmodApi {

    @GET("http://cdn.example/Snapmod/app-version.json")
    fun checkAppVersion(): Observable<AppVersionBean>

    /**
     * The license body is serialized to JSON by the Gson converter, and the reply is parsed into
     * BaseRes wrapping a Boolean.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("https://licensing.example/snapmod/check")
    fun checkLicense(@Body license: LicenseBean): Observable<BaseRes<Boolean>>

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("https://licensing.example/snapmod/register")
    fun registerLicense(@Body license: LicenseBean): Observable<BaseRes<Boolean>>

    /**
     * Sends three form fields and returns the raw body as a String through the scalars converter.
     */
    @POST("/api/v1/report")
    @FormUrlEncoded
    fun report(
        @Field("device") device: String,
        @Field("brand") brand: String,
        @Field("model") model: String
    ): Observable<String>

}
