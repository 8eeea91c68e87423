/*
 * Builds a Retrofit client per run and enqueues one insertNewWifi request, so doInBackground
 * returns null before any reply and the result reaches only Callback. A 2xx status reports true.
 * Any other status, an I/O error or a body that fails to convert reports false.
 */
package com.pelsania.sharewifi.network;

import android.os.AsyncTask;

import com.pelsania.sharewifi.api.WifiInsertService;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shares a spot (security, SSID, coordinates, password and gid) through
 * WifiInsertService.insertNewWifi and reports the outcome to Callback.
 */
public class ProfileUpdateTask extends AsyncTask {

    public interface Callback {
        void onResult(boolean success);
    }

    /**
     * All six are strings passed to insertNewWifi unchanged, so the caller must format the
     * coordinates. Longitude comes before latitude in both the constructor and the call.
     */
    private String security, ssid, longitude, latitude, password, gid;
    private Callback callback;

    public ProfileUpdateTask(String security, String ssid, String longitude, String latitude, String password, String gid, Callback callback) {
        this.security = security;
        this.ssid = ssid;
        this.longitude = longitude;
        this.latitude = latitude;
        this.password = password;
        this.gid = gid;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerAddress.get());
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        WifiInsertService service = retrofit.create(WifiInsertService.class);
        Call<Object> call = service.insertNewWifi(security, ssid, longitude, latitude, password, gid);
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Only a 2xx response reports true.
                callback.onResult(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // No error detail is passed on; the caller sees only false.
                callback.onResult(false);
            }
        });
        return null;
    }
}
