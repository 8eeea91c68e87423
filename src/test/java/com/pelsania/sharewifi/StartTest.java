/*
 * Checks the launcher activity's start branches: a first start through CheckActivity, a push link,
 * no network, a later start with or without permissions, and the location provider switched off.
 * Every branch ends with main finishing, or with MapsActivity opened after 1.5 s with the fixed
 * point and main finishing. Activities started for a result are built separately, so their results
 * are handed back by hand through returnResult. The launch, permission and preference helpers come
 * from AppHost.
 */
package com.pelsania.sharewifi;

import static com.pelsania.sharewifi.AppHost.LOCATION;
import static com.pelsania.sharewifi.AppHost.answerPermissions;
import static com.pelsania.sharewifi.AppHost.app;
import static com.pelsania.sharewifi.AppHost.idleFor;
import static com.pelsania.sharewifi.AppHost.launch;
import static com.pelsania.sharewifi.AppHost.laterStart;
import static com.pelsania.sharewifi.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** MapsActivity is opened after 1.5 s, with the point, and the start screen closes. */
    private static void assertMapsAfterDelay(Activity main) {
        // Nothing after 1.4 s, then a start within the next 0.1 s, pins the delay between 1.4 and
        // 1.5 s.
        idleFor(1400);
        assertNull(shadowOf(main).peekNextStartedActivity());
        idleFor(100);
        Intent maps = shadowOf(main).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), maps.getComponent().getClassName());
        // Exact values are checked, so the 0 default of a missing extra would fail.
        assertEquals(37.555242, maps.getDoubleExtra("lati", 0), 0);
        assertEquals(126.969010, maps.getDoubleExtra("longi", 0), 0);
        assertTrue(main.isFinishing());
    }

    /** Hands CheckActivity's result back to main, under the request code main started it with. */
    private static void returnResult(Activity main, Activity check) {
        assertTrue(check.isFinishing());
        // check.getIntent() is the intent main started it with, so the shadow can match the
        // pending request code.
        shadowOf(main).receiveResult(check.getIntent(), shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
    }

    @Test
    public void firstStartAsksThroughCheckActivityAndGrantedOpensMaps() {
        Activity main = launch();
        Activity check = next(main);
        assertTrue(check instanceof CheckActivity);

        check.findViewById(R.id.btn_yes).performClick();
        answerPermissions(check, true);
        // CheckActivity returns 1 on grant; a denial or the No button gives 0.
        assertEquals(1, shadowOf(check).getResultCode());
        returnResult(main, check);

        // initStart is cleared only after a granted first start.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("initStart", true));
        assertMapsAfterDelay(main);
    }

    @Test
    public void firstStartDeniedOrNoAnswersZeroAndCloses() {
        Activity main = launch();
        Activity check = next(main);
        check.findViewById(R.id.btn_yes).performClick();
        answerPermissions(check, false);
        assertEquals(0, shadowOf(check).getResultCode());

        returnResult(main, check);
        // A refused first start shows the exit toast and closes.
        assertEquals(app().getString(R.string.moduexit), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        Activity again = launch();
        Activity refusing = next(again);
        refusing.findViewById(R.id.btn_no).performClick();
        assertEquals(0, shadowOf(refusing).getResultCode());
        returnResult(again, refusing);
        assertTrue(again.isFinishing());
        // After a refusal the flag stays true, so the next start asks again.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("initStart", true));
    }

    @Test
    public void pushLinkOpensAndClosesAnEmptyOneGoesOn() {
        Intent push = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // A non-empty "link" extra opens it in a view intent and closes main.
        Activity main = AppHost.start(new Intent(push).putExtra("link", "https://example.com/news"));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
        assertTrue(main.isFinishing());

        // An empty link counts as none, so the normal first start goes on to CheckActivity.
        Activity plain = AppHost.start(new Intent(push).putExtra("link", ""));
        assertFalse(plain.isFinishing());
        assertEquals(CheckActivity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsDialogWhoseButtonCloses() {
        // No active network makes main show a one-button dialog instead of going on.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity main = launch();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.oncell), ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_no).getVisibility());
        // Nothing is started while offline.
        assertNull(shadowOf(main).peekNextStartedActivity());

        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterStartWithPermissionsAndProviderOpensMapsAndLogsToken() {
        laterStart(true);
        shadowOf(app()).grantPermissions(LOCATION);
        Activity main = launch();
        assertMapsAfterDelay(main);
        // The token is logged under the tag "Firebase" with the prefix "token ".
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals("token " + token, ShadowLog.getLogsForTag("Firebase").get(0).msg);
    }

    @Test
    public void laterStartAsksPermissionsAndDeniedCloses() {
        laterStart(true);
        Activity main = launch();
        // Without the permissions granted, main itself makes the request; a denial shows the
        // finish toast and closes main.
        answerPermissions(main, false);
        assertEquals(app().getString(R.string.onfinish), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void providerOffShowsGpsDialogWhosePathsAllOpenMaps() {
        // With the network provider off, a GPS dialog offers settings, pass and back, and all
        // three lead on to MapsActivity.
        laterStart(false);
        shadowOf(app()).grantPermissions(LOCATION);

        Activity viaSettings = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSetting).performClick();
        Intent settings = shadowOf(viaSettings).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Location settings are opened for a result under request code 102, and the dialog is
        // closed first.
        assertEquals(102, shadowOf(viaSettings).getNextStartedActivityForResult().requestCode);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Even a cancelled return from settings goes on to the map screen.
        shadowOf(viaSettings).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertMapsAfterDelay(viaSettings);

        Activity skipping = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPass).performClick();
        assertMapsAfterDelay(skipping);

        Activity goingBack = launch();
        // Back on the dialog is treated like passing.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertMapsAfterDelay(goingBack);
    }
}
