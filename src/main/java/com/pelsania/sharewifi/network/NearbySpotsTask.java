/*
 * Requests the Wi-Fi spots around a location from the server and delivers them to a Callback with
 * a success flag. The constructor stores the coordinates and a radius. doInBackground turns them
 * into strings, enqueues fetchWifiPositions and returns null at once. The reply arrives later
 * through Retrofit's callback: the list on a 2xx reply, or false and null on failure.
 */
package com.pelsania.sharewifi.network;

import android.os.AsyncTask;
import android.util.Log;

import com.pelsania.sharewifi.api.WifiInfo2;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;

public class NearbySpotsTask extends AsyncTask {

    public interface Callback {
        void onResult(boolean success, List<WifiInfo2> spots);
    }

    private double latitude;
    private double longitude;
    /**
     * Integer radius in the caller's units; it is multiplied by 0.001 before sending, so 1000 goes
     * out as "1.0".
     */
    private int radius;
    private Callback callback;

    public NearbySpotsTask(double latitude, double longitude, int radius, Callback callback) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerAddress.get());
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        WifiInfo2.WifiPositionService service = retrofit.create(WifiInfo2.WifiPositionService.class);
        // Coordinates go as Double.toString strings, longitude first as the service takes them, and
        // radius is scaled by 0.001 first, e.g. 500 is sent as "0.5".
        Call<List<WifiInfo2>> call = service.fetchWifiPositions(Double.toString(longitude), Double.toString(latitude), Float.toString(radius*0.001f));
        call.enqueue(new retrofit2.Callback<List<WifiInfo2>>() {
            @Override
            public void onResponse(Call<List<WifiInfo2>> call, Response<List<WifiInfo2>> response) {

                try {
                    // body() is null for a non-2xx reply, which reports false.
                    List<WifiInfo2> spots = response.body();
                    // An exception thrown from onResult falls to the catch below, which calls
                    // onResult again with false.
                    callback.onResult(response.isSuccessful(), spots);
                } catch (Exception e) {
                    callback.onResult(false, null);
                    Log.d("sharewifi", "onResponse: " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<List<WifiInfo2>> call, Throwable t) {
                // Timeouts, lost connections and unparseable JSON all arrive here as the same
                // false result.
                callback.onResult(false, null);
            }
        });

        return null;
    }
}
