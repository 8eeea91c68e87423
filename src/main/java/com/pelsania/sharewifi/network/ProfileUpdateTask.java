package com.pelsania.sharewifi.network;

import android.os.AsyncTask;

import com.pelsania.sharewifi.api.WifiInsertService;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends the six profile fields through WifiInsertService.insertNewWifi and reports the outcome to
 * Callback.
 */
public class ProfileUpdateTask extends AsyncTask {

    public interface Callback {
        void onResult(boolean success);
    }

    private String name, email, phone, address, gender, birthday;
    private Callback callback;

    public ProfileUpdateTask(String name, String email, String phone, String address, String gender, String birthday, Callback callback) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.gender = gender;
        this.birthday = birthday;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerAddress.get());
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        WifiInsertService service = retrofit.create(WifiInsertService.class);
        // Argument order must match the parameter order of insertNewWifi.
        Call<Object> call = service.insertNewWifi(name, email, phone, address, gender, birthday);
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
        // Returns at once; enqueue does not wait for the reply.
        return null;
    }
}
