/*
 * Declares the app's HTTP calls for Retrofit, each returned as an RxJava Observable that makes its
 * request when subscribed. Three calls use absolute URLs and ignore the client's base URL, while
 * reportDevice is a relative form post.
 */
package cn.elratix.snapmod.net.api;

import cn.elratix.snapmod.dto.AppVersionBean;
import cn.elratix.snapmod.dto.BaseRes;
import cn.elratix.snapmod.dto.LicenseBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SnapmodApi {

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("https://license.example/snapmod/register")
    Observable<BaseRes<Boolean>> registerLicense(@Body LicenseBean licenseBean);

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("https://license.example/snapmod/check")
    Observable<BaseRes<Boolean>> checkLicense(@Body LicenseBean licenseBean);

    @GET("http://static.example/Snapmod/app-version.json")
    Observable<AppVersionBean> getAppVersion();

    /**
     * Sends device, brand and model as form-encoded fields; the reply body arrives as a raw
     * String.
     */
    @FormUrlEncoded
    @POST("/api/v1/report")
    Observable<String> reportDevice(@Field("device") String deviceId, @Field("brand") String brand,@Field("model") String model);

}
