package com.pelsania.sharewifi.api;

import i.q.b_2;
import i.q.d_2;
import i.q.l;
import retrofit2.Call;

/**
 * Renaming parameters leaves the keys alone: pstat goes as "stat" and pcomm as "ment".
 */
public interface WifiModifyService {
    @d_2
    @l("rest/ModifiWIFI")
    Call<Object> modifyWifi(
                                @b_2("pid") String pid,
                                @b_2("stat") String pstat,
                             @b_2("ment") String pcomm);
}
