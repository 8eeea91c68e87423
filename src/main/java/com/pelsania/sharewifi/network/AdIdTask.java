/*
 * Looks up the device's advertising ID off the main thread and saves it as the gid in PrefsStore
 * once the task finishes. doInBackground returns the ID or null, and onPostExecute passes that
 * value straight to PrefsStore.setGid.
 */
package com.pelsania.sharewifi.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelsania.sharewifi.wifi.PrefsStore;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdIdTask extends AsyncTask<Void, Void, String> {
    /**
     * Used for both the ID lookup and the preference write, so it must stay valid until
     * onPostExecute runs.
     */
    Context context;

    public AdIdTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Stays null when any of the four caught exceptions is thrown, so a failed lookup hands
        // null to onPostExecute.
        String adId = null;
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            adId = adInfo.getId();
            Log.d("sharewifi", "doInBackground: adid : " + adId);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("sharewifi", "IOException");
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            Log.d("sharewifi", "GooglePlayServicesNotAvailableException");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.d("sharewifi", "IllegalStateException");
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            Log.d("sharewifi", "GooglePlayServicesRepairableException");
        }

        return adId;
    }

    @Override
    protected void onPostExecute(String result) {
        PrefsStore.setGid(context, result);
    }
}
