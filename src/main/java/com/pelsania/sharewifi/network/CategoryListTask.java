/*
 * Fetches the ranking list for one category id from the server through Retrofit and hands the
 * list, with a success flag, to a Callback. doInBackground only builds the client and enqueues the
 * request, then returns null at once. The Callback is called later from Retrofit's enqueue
 * callbacks, not from onPostExecute.
 */
package com.pelsania.sharewifi.network;

import android.os.AsyncTask;
import android.util.Log;

import com.pelsania.sharewifi.api.RankingEntry;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;

public class CategoryListTask extends AsyncTask {

    /**
     * Receives false with a null list on a transport failure or on an exception while handling the
     * reply.
     */
    public interface Callback {
        void onResult(boolean success, List<RankingEntry> entries);
    }

    private int categoryId;
    private Callback callback;

    public CategoryListTask(int categoryId, Callback callback) {
        this.categoryId = categoryId;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerAddress.get());
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        RankingEntry.RankingService service = retrofit.create(RankingEntry.RankingService.class);
        // The category id given to the constructor is the only request parameter.
        Call<List<RankingEntry>> call = service.fetchRanking(categoryId);
        call.enqueue(new retrofit2.Callback<List<RankingEntry>>() {
            @Override
            public void onResponse(Call<List<RankingEntry>> call, Response<List<RankingEntry>> response) {

                try {
                    // body() is null for a non-2xx reply, which reports false.
                    List<RankingEntry> items = response.body();
                    callback.onResult(response.isSuccessful(), items);
                } catch (Exception e) {
                    // An exception thrown by callback.onResult itself also lands here, so onResult
                    // can be called a second time, now with false.
                    callback.onResult(false, null);
                    Log.d("sharewifi", "onResponse: " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<List<RankingEntry>> call, Throwable t) {
                callback.onResult(false, null);
            }
        });

        return null;
    }
}
