package com.pelsania.sharewifi.api;

import com.google.gson.annotations.SerializedName;

import i.q.b_2;
import i.q.d_2;
import i.q.l;
import retrofit2.Call;

import java.util.List;

/**
 * One ranking row, a user ID with its count. fetchRanking takes pid as an int, while
 * WifiModifyService sends it as a String.
 */
public class RankingEntry {
    @SerializedName("cnt")
    public int count;

    @SerializedName("userid")
    public String userId;

    public interface RankingService{
        @d_2
        @l("rest/rankingcnt")
        Call<List<RankingEntry>> fetchRanking(
                @b_2("pid") int pid);
    }
}
