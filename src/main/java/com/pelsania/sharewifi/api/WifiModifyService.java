/*
 * Retrofit API that posts a spot's pid, a status and a comment to rest/ModifiWIFI under the form
 * keys pid, stat and ment. Here the pid is sent as a string.
 */
package com.pelsania.sharewifi.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

public interface WifiModifyService {
    @FormUrlEncoded
    @POST("rest/ModifiWIFI")
    Call<Object> modifyWifi(
                                @Field("pid") String pid,
                                @Field("stat") String pstat,
                             @Field("ment") String pcomm);
}
