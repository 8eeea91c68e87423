/*
 * Plays the device's and the user's part for Robolectric tests. startServer opens an ApiServer on
 * a free loopback port and points ServerAddress at it, so it must run before any task reads the
 * address. launch, start and next build real activities from the intents the app fires.
 * answerPermissions and laterStart stand in for the permission dialog and for stored start-up
 * state, and openMaps combines them to reach MapsActivity. waitFor lets background tasks run while
 * the paused main looper is stepped, so their callbacks reach the UI.
 */
package com.pelsania.sharewifi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import example.api.ApiServer;

/**
 * The host's part, as a phone would do it: the server on loopback with the app pointed at it, the
 * launcher's start, starting what an activity asked for, the user's answer to a permission request.
 */
public final class AppHost {
    /**
     * The two location permissions the start path checks; granted up front or requested.
     */
    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static ApiServer startServer() throws IOException {
        // Port 0 lets the system choose a free port, which address() then reports.
        ApiServer server = new ApiServer(0);
        // Stays set for the whole JVM, so later tests reuse the property until their own server
        // overwrites it.
        System.setProperty("sharewifi.server", server.address());
        return server;
    }

    /** Runs the main looper, 10 ms a step, until done holds, while tasks and requests go on in the background. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 steps: up to about 10 s of real time for background threads plus 10 s of
        // looper time for delayed main-thread work.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleFor(10);
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    public static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    public static Activity start(Intent intent) {
        try {
            // Only explicit intents work: a null component throws, and a class that is not an
            // Activity fails the cast.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start and resume, as a real start would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be taken only once; with none queued, start fails.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Answers, as the system's permission dialog, the request of the given activity's TedPermission check. */
    public static void answerPermissions(Activity from, boolean grant) {
        // The activity started by the given one is the one that makes the permission request.
        Activity asking = next(from);
        // Takes one pending start off the asking activity's queue so it is not picked up later.
        shadowOf(asking).getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        String[] permissions = request.requestedPermissions;
        int[] results = new int[permissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granted on the application before the callback runs, so permission checks made
            // inside the callback already see the grant.
            shadowOf(app()).grantPermissions(permissions);
        }
        asking.onRequestPermissionsResult(request.requestCode, permissions, results);
    }

    /** A later start: past the first-start screen, with the network location provider as given. */
    public static void laterStart(boolean providerOn) {
        // commit() writes synchronously, so the flag is stored before the launcher activity reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("initStart", false).commit();
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, providerOn);
    }

    /** Opens MapsActivity as MainActivity does on a later start with the permissions held. */
    public static MapsActivity openMaps() {
        laterStart(true);
        shadowOf(app()).grantPermissions(LOCATION);
        Activity main = launch();
        // Covers the 1.5 s delay after which the start screen opens MapsActivity.
        idleFor(1500);
        return (MapsActivity) next(main);
    }
}
