/*
 * Gson model for one ranking row, holding a user ID and its count. It also carries the Retrofit
 * service that posts a pid form field to rest/rankingcnt and parses the reply as a list of these
 * rows.
 */
package com.pelsania.sharewifi.api;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

import java.util.List;

public class RankingEntry {
    @SerializedName("cnt")
    public int count;

    @SerializedName("userid")
    public String userId;

    public interface RankingService{
        @FormUrlEncoded
        @POST("rest/rankingcnt")
        Call<List<RankingEntry>> fetchRanking(
                @Field("pid") int pid);
    }
}
