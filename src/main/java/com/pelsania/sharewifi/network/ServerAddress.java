/*
 * Gives the server base address, letting the system property "sharewifi.server", which
 * AppHost.startServer sets, override the built-in default.
 */
package com.pelsania.sharewifi.network;

/**
 * The one place the server's address is read: the system property "sharewifi.server", else the app's
 * server.
 */
final class ServerAddress {
    static final String PROPERTY = "sharewifi.server";

    private ServerAddress() {
    }

    static String get() {
        return System.getProperty(PROPERTY, "https://api.example/");
    }
}
