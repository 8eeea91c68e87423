package com.pelsania.sharewifi.api;

import i.q.b_2;
import i.q.d_2;
import i.q.l;
import retrofit2.Call;

/**
 * Takes pid as an int and the rating as a float, the same types WifiInfo2 reads back.
 */
public interface WifiRatingService {
    @d_2
    @l("rest/RatingWIFI")
    Call<Object> rateWifi(
                            @b_2("pid") int pid,
                            @b_2("rating") float rating);
}
