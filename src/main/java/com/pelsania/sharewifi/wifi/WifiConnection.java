/*
 * Empty marker type that WifiConnector implements; it declares no methods.
 */
package com.pelsania.sharewifi.wifi;

public interface WifiConnection {
}
