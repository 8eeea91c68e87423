/*
 * Sends a rating for one spot id to the server through WifiRatingService.rateWifi and reports the
 * outcome to a Callback. doInBackground builds a new Retrofit client, enqueues the call and
 * returns null immediately. onResult fires later from Retrofit's callback: true on a 2xx reply,
 * false otherwise.
 */
package com.pelsania.sharewifi.network;

import android.os.AsyncTask;

import com.pelsania.sharewifi.api.WifiRatingService;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RatingSubmitTask extends AsyncTask {

    public interface Callback {
        void onResult(boolean success);
    }

    private int id;
    /**
     * Passed as given to rateWifi; no range is enforced here.
     */
    private float rating;
    private Callback callback;

    public RatingSubmitTask(int id, float rating, Callback callback) {
        this.id = id;
        this.rating = rating;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerAddress.get());
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        WifiRatingService service = retrofit.create(WifiRatingService.class);
        Call<Object> call = service.rateWifi(id, rating);
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Only a 2xx response reports true.
                callback.onResult(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Transport and conversion errors both map to false.
                callback.onResult(false);
            }
        });
        return null;
    }
}
