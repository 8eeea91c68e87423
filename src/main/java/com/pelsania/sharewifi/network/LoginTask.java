package com.pelsania.sharewifi.network;

import android.os.AsyncTask;

import com.pelsania.sharewifi.api.InsertUserIdService;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a new Retrofit client on every run and binds the user id to the gid through
 * InsertUserIdService. The outcome reaches Callback, not the AsyncTask result.
 */
public class LoginTask extends AsyncTask {

    public interface Callback {
        void onResult(boolean success);
    }

    private String userId;
    private String gid;
    private Callback callback;

    public LoginTask(String userId, String gid, Callback callback) {
        this.userId = userId;
        this.gid = gid;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerAddress.get());
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        InsertUserIdService service = retrofit.create(InsertUserIdService.class);
        Call<Object> call = service.insertUserId(userId, gid);

        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Only a 2xx response reports true.
                callback.onResult(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                callback.onResult(false);
            }
        });

        // enqueue does not block, so this returns before the reply arrives.
        return null;
    }
}
