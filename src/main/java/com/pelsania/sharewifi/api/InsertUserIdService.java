/*
 * Retrofit API that posts a user ID and a GUID as form fields to rest/InsertUserID and reads the
 * reply as an untyped Object.
 */
package com.pelsania.sharewifi.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

public interface InsertUserIdService {
    @FormUrlEncoded
    @POST("rest/InsertUserID")
    Call<Object> insertUserId(
                              @Field("UserID") String userid,
                              @Field("Guid") String guid);
}
