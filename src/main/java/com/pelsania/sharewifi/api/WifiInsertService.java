package com.pelsania.sharewifi.api;

import i.q.b_2;
import i.q.d_2;
import i.q.l;
import retrofit2.Call;

/**
 * Coordinates go as strings under "longi" and "lati", longitude first. Callers must format them;
 * WifiInfo2 reads them back as doubles.
 */
public interface WifiInsertService {
    @d_2
    @l("rest/insertNewWifi2")
    Call<Object> insertNewWifi(
                               @b_2("sttclss") String sttclss,

                               @b_2("ssid") String ssid,
                               @b_2("longi") String longi,
                               @b_2("lati") String lati,
                               @b_2("etc") String etc,
                               @b_2("guid") String guid);
}
