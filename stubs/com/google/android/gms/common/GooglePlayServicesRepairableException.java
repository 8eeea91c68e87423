package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (an ad service's host): thrown when the services need an update.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
