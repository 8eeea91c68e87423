/*
 * Retrofit API that adds a Wi-Fi spot by posting its security type, SSID, longitude, latitude,
 * remarks and a GUID as form fields to rest/insertNewWifi2. The reply is read as an untyped
 * Object.
 */
package com.pelsania.sharewifi.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

public interface WifiInsertService {
    @FormUrlEncoded
    @POST("rest/insertNewWifi2")
    Call<Object> insertNewWifi(
                               @Field("sttclss") String sttclss,

                               @Field("ssid") String ssid,
                               @Field("longi") String longi,
                               @Field("lati") String lati,
                               @Field("etc") String etc,
                               @Field("guid") String guid);
}
