package cn.elratix.snapmod.net.api;

import cn.elratix.snapmod.dto.AppVersionBean;
import cn.elratix.snapmod.dto.BaseRes;
import cn.elratix.snapmod.dto.LicenseBean;

import d.b.m_2;

import k.b0.Headers;
import k.b0.c_2;
import k.b0.e_2;
import k.b0.f_2;

public interface SnapmodApi {

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @k.b0.m_2("https://license.example/snapmod/register")
    m_2<BaseRes<Boolean>> registerLicense(@k.b0.a LicenseBean licenseBean);

    /**
     * Same body type and reply shape as registerLicense; only the URL tells the two calls apart.
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @k.b0.m_2("https://license.example/snapmod/check")
    m_2<BaseRes<Boolean>> checkLicense(@k.b0.a LicenseBean licenseBean);

    @f_2("http://static.example/Snapmod/app-version.json")
    m_2<AppVersionBean> getAppVersion();

    /**
     * This is the only path with no host, so it alone depends on the address configured in
     * ApiClient.
     */
    @e_2
    @k.b0.m_2("/api/v1/report")
    m_2<String> reportDevice(@c_2("device") String deviceId, @c_2("brand") String brand,@c_2("model") String model);

}
