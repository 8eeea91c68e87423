/*
 * Retrofit API that posts an integer pid and a float rating as form fields to rest/RatingWIFI and
 * reads the reply as an untyped Object.
 */
package com.pelsania.sharewifi.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

public interface WifiRatingService {
    @FormUrlEncoded
    @POST("rest/RatingWIFI")
    Call<Object> rateWifi(
                            @Field("pid") int pid,
                            @Field("rating") float rating);
}
