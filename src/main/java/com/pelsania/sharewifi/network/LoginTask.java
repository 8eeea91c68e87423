package com.pelsania.sharewifi.network;

import android.os.AsyncTask;

import com.pelsania.sharewifi.api.InsertUserIdService;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a new Retrofit client on every run and sends the credentials through InsertUserIdService.
 * The outcome reaches Callback, not the AsyncTask result.
 */
public class LoginTask extends AsyncTask {

    public interface Callback {
        void onResult(boolean success);
    }

    private String username;
    private String password;
    private Callback callback;

    public LoginTask(String username, String password, Callback callback) {
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerAddress.get());
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        InsertUserIdService service = retrofit.create(InsertUserIdService.class);
        Call<Object> call = service.insertUserId(username, password);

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
