/*
 * Holds one scanned network's SSID, signal level, security label and details. WifiAdapter draws
 * the level as a bar shifted by 100 and picks the icon and SSID color from the security label and
 * details.
 */
package com.pelsania.sharewifi.api;

import android.net.wifi.ScanResult;

public class WifiItem {

    public WifiItem(String deviceName, String ssid, int signalLevel, String security, ScanResult scanResult, String details){
        this.ssid = ssid;
        this.signalLevel = signalLevel;
        this.security = security;
        this.details = details;
    }

    private String ssid;
    private String details;
    private int signalLevel;
    private String security;

    public String getSecurity() {
        return security;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public String getSsid() {
        return ssid;
    }

    public String getDetails(){
        return details;
    }
}
