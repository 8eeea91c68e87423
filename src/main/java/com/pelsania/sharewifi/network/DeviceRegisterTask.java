/*
 * Builds a fresh Retrofit client against ServerAddress.get() on each run and enqueues one
 * modifyWifi request, so doInBackground returns null before the reply arrives. The outcome reaches
 * Callback only: true for a 2xx reply, false for any other status or a transport failure.
 */
package com.pelsania.sharewifi.network;

import android.os.AsyncTask;

import com.pelsania.sharewifi.api.WifiModifyService;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends a spot's pid with its new security type and password through WifiModifyService.modifyWifi
 * and reports to Callback.
 */
public class DeviceRegisterTask extends AsyncTask {

    public interface Callback {
        void onResult(boolean success);
    }

    /**
     * Passed to modifyWifi unchanged, in the order pid, security, password; none of them is
     * checked here.
     */
    private String pid, security, password;
    private Callback callback;

    public DeviceRegisterTask(String pid, String security, String password, Callback callback) {
        this.pid = pid;
        this.security = security;
        this.password = password;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerAddress.get());
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        WifiModifyService service = retrofit.create(WifiModifyService.class);
        Call<Object> call = service.modifyWifi(pid, security, password);
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Only a 2xx response counts as success.
                callback.onResult(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Network errors and a reply body that fails to convert both end here, reported as
                // a plain false with no cause.
                callback.onResult(false);
            }
        });
        return null;
    }
}
