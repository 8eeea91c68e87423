/*
 * Gson model for a stored Wi-Fi spot returned by the server: location, rating and rating count,
 * SSID, security type and remarks. Gson fills each field from its SerializedName key. The nested
 * Retrofit service asks for spots near a point by posting longitude, latitude and distance as
 * strings. It parses the JSON array it gets back into a list of these objects.
 */
package com.pelsania.sharewifi.api;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

import java.util.List;

public class WifiInfo2 {
    public interface WifiPositionService {
        @FormUrlEncoded
        @POST("rest/wifiPosition")
        Call<List<WifiInfo2>> fetchWifiPositions(
                @Field("longi") String longi,
                @Field("lati") String lati,
                @Field("dis") String dis
        );
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * The server sends remarks under the key etc, the same form key WifiInsertService uses when
     * adding a spot.
     */
    @SerializedName("etc")
    public String remarks;

    @SerializedName("lati")
    public double latitude;

    @SerializedName("longi")
    public double longitude;

    @SerializedName("pid")
    public int wifiId;

    @SerializedName("rating")
    public float rating;

    @SerializedName("rcnt")
    public int ratingCount;

    @SerializedName("ssid")
    public String ssid;

    @SerializedName("sttclss")
    public String securityType;


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getWifiId() {
        return wifiId;
    }

    public float getRating(){return rating;}
    public int getRatingCount(){return ratingCount;}

    public String getSsid() { return ssid;   }

    public String getSecurityType() {return securityType;}

}
