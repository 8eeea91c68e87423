package com.pelsania.sharewifi.wifi;

import android.net.wifi.ScanResult;

public class SecurityTypes {
    // Checks the capabilities against the list from its end; "Open" when nothing matches.
    public static String getSecurityType(ScanResult result) {
        final String cap = result.capabilities;
        final String[] securityTypes = { "WEP", "WPA", "WPA2", "WPA-EAP", "IEEE8021X" };
        // Scanning from the end lets "WPA2" win over its substring "WPA", e.g. "[WPA2-PSK-CCMP]"
        // gives "WPA2".
        for (int i = securityTypes.length - 1; i >= 0; i--) {
            if (cap.contains(securityTypes[i])) {
                return securityTypes[i];
            }
        }
        return "Open";
    }

    private static final String[] EAP_TYPES = { "PEAP", "TLS", "TTLS" };

}
