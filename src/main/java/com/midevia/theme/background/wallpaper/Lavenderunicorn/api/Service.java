/*
 * Declares the Retrofit calls the app makes: two GETs that fetch an InfoVO by package name and
 * report a tracking code, and a form-encoded POST that sends device identifiers. Each returns an
 * unexecuted Call.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.api;

import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo.InfoVO;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo.RegistDeviceResultVO;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo.TrackingResultVO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Service {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, unlike the two
     * relative paths below.
     */
    @GET("/example_app/special/info.php")
    Call<InfoVO> info(@Query("package_name") String pkgName);

    @GET("example_app/special/tracking.php")
    Call<TrackingResultVO> tracking(@Query("tracking_code") String code);


    @FormUrlEncoded
    @POST("example_app/special/regist_device.php")
    Call<RegistDeviceResultVO> regist_device(@Field("package_name") String pkgName, @Field("device_id") String deviceId, @Field("registration_id") String registrationId);
}
