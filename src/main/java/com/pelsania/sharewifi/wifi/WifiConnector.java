/*
 * Keeps one SSID and password, set through setCredentials. connectWifi uses them to build and
 * enable a WifiConfiguration, and forgetNetwork compares the SSID with the current network before
 * removing it. setCredentials must therefore run before connectWifi, which concatenates the ssid
 * in every case and the password for WEP and WPA types. Status checks read WifiManager and
 * ConnectivityManager on each call and cache nothing.
 */
package com.pelsania.sharewifi.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * Singleton that joins, checks and forgets the shared Wi-Fi network.
 */
public class WifiConnector implements WifiConnection {
    /**
     * Shared by every caller through the single instance; a later setCredentials replaces both.
     */
    private String ssid = null;
    private String password = null;

    private WifiConnector() {
    }

    private static WifiConnector instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static WifiConnector getInstance() {
        if (instance == null) {
            instance = new WifiConnector();
        }

        return instance;
    }

    public String getCurrentSsid(Context context) {
        String ssid = null;
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        // Returns the SSID only once the supplicant reports COMPLETED; otherwise the result is an
        // empty string. getSSID wraps a named SSID in double quotes, which are stripped, so
        // "\"Home\"" becomes "Home".
        if (wi.getSupplicantState() == SupplicantState.COMPLETED) {
            ssid = wi.getSSID().replaceAll("\"", "");
        }
        if (ssid == null) {
            ssid = "";
        }
        return ssid;
    }

    /**
     * Picks the security settings from wifiType, adds the configuration through WifiManager and
     * enables it with disableOthers set, so the device switches to it. The string match is exact:
     * "OPEN" and "Open" both mean open, "WPA", "WPA2" and "WPA_EAP" share the pre-shared-key
     * setup, and any other string leaves wifiConfig at 0, so the network is added with no security
     * bits set.
     */
    public void connectWifi(Context context, String wifiType) {
        WifiConfiguration wc = new WifiConfiguration();
        // The platform expects a plain SSID wrapped in double quotes.
        wc.SSID = "\"".concat(ssid).concat("\"");
        wc.status = WifiConfiguration.Status.DISABLED;
        wc.priority = 40;

        int wifiConfig = 0;
        switch (wifiType) {
            case "OPEN":
                wifiConfig = 1;
                break;

            case "WPA2":
            case "WPA":
            case "WPA_EAP":
                wifiConfig = 3;
                break;

            case "WEP":
                wifiConfig = 2;
                break;

            case "Open":
                wifiConfig = 1;
                break;
        }
        Log.d("ContentValues", "connectWifi wifiConfig: " + wifiConfig);

        if (wifiConfig == 1) // This is for confirmed Open Network
        {
            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wc.allowedAuthAlgorithms.clear();
            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        } else if (wifiConfig == 2) // This is for confirmed WEP Network
        {
            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            // A key of 10, 26 or 58 hex digits is stored as given; any other is quoted as ASCII.
            wc.wepKeys[0] = password.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}") ? password : "\"".concat(password).concat("\""); //This is the WEP Password
            wc.wepTxKeyIndex = 0;
        } else if (wifiConfig == 3) // This is confired WPA or WPA2 Networks
        {
            wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            // The passphrase is quoted so the platform treats it as ASCII text rather than as a
            // hex key.
            wc.preSharedKey = "\"".concat(password).concat("\"");
        }
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int netId = wm.addNetwork(wc);
        // addNetwork returns -1 when the platform rejects the configuration; the network is then
        // not enabled and no error reaches the caller.
        if (netId != -1) {
            wm.enableNetwork(netId, true);
        }
    }

    public void setCredentials(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    /**
     * Returns true as soon as the Wi-Fi radio is enabled or enabling, even if no network is
     * joined. Otherwise only an active, connected network of TYPE_WIFI gives true, and a mobile
     * data connection gives false.
     */
    public boolean isConnectedToWifi(Context context) {
        boolean result = false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int wifiState = wm.getWifiState();
        if ((wifiState == WifiManager.WIFI_STATE_ENABLING)
                || (wm.getWifiState() == WifiManager.WIFI_STATE_ENABLED)) {
            // wifi switched on (or switching on) counts as connected
            result = true;
        } else if (activeNetwork != null // connected to the internet
                && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
            int activeNetworkType = activeNetwork.getType();
            if (activeNetworkType == ConnectivityManager.TYPE_MOBILE) {
                // connected via 3g network
            } else if (activeNetworkType == ConnectivityManager.TYPE_WIFI) {

                // connected via wifi network
                result = true;
            }
        }
        return result;
    }

    public void forgetNetwork(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Acts only when the device counts as on Wi-Fi and the current SSID matches the stored
        // one, ignoring case. With no credentials set, ssid is null and nothing happens.
        if (isConnectedToWifi(context) && ssid != null && getCurrentSsid(context).equalsIgnoreCase(ssid)) {
            WifiInfo connectionInfo = wm.getConnectionInfo();
            int netId = connectionInfo.getNetworkId();
            // The removal is saved before the disconnect, and the id read above is then passed to
            // disableNetwork.
            wm.removeNetwork(netId);
            wm.saveConfiguration();
            wm.disconnect();
            wm.disableNetwork(netId);
        }
    }
}
