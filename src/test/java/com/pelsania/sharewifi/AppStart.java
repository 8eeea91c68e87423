/*
 * Runs the whole start path once and reports where it ends. A server is started and the launcher
 * activity launched; then, after each 1.5 s of looper time, any activity the current one started
 * is built, until one starts nothing more. The last activity's class and the visible texts of its
 * window are printed, so the result is read from the output, not asserted.
 */
package com.pelsania.sharewifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.api.ApiServer;

/**
 * The app's start under Robolectric (run by name, not with the tests): the server stand-in on loopback,
 * the launcher activity started, and every activity it asks for started in turn, as a phone would.
 * Prints the activity reached and the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = AppHost.startServer();
        Activity activity = AppHost.launch();
        AppHost.idleFor(1500);
        // Each step idles 1.5 s, so delayed starts also fire; the loop ends at the first activity
        // that has started nothing, and only that one is printed.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; AppHost.idleFor(1500)) {
            activity = AppHost.start(next);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        // Reached only if nothing above threw, so a failure leaves the server running.
        server.stop();
    }

    /**
     * Walks the view tree depth-first; Button is a TextView subclass, so button labels print too,
     * while hidden views are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
