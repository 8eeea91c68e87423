/*
 * Checks the two screens reached from MapsActivity's buttons: the ranking, which asks for a user
 * id and lists users by shared-spot count, and the apps screen with its web page, share chooser
 * and back button. Setup starts a server, empties the scan results so the map has no rows, and
 * opens the map screen. The tests feed the server through the same tasks the app uses, collecting
 * their results in one list that awaitSuccess consumes in order.
 */
package com.pelsania.sharewifi;

import static com.pelsania.sharewifi.AppHost.app;
import static com.pelsania.sharewifi.AppHost.next;
import static com.pelsania.sharewifi.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsania.sharewifi.network.LoginTask;
import com.pelsania.sharewifi.network.ProfileUpdateTask;
import com.pelsania.sharewifi.wifi.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import example.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RankAndAppsTest {
    private ApiServer server;
    private MapsActivity maps;
    /**
     * Callback sink shared by all tasks; each awaitSuccess takes out one entry, so tasks are
     * started and awaited one at a time.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void openMaps() throws Exception {
        server = AppHost.startServer();
        WifiManager wifiManager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        // No scan results, so the map screen shows no rows and no row touches interfere.
        shadowOf(wifiManager).setScanResults(new ArrayList<ScanResult>());
        maps = AppHost.openMaps();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void share(String ssid, String gid) throws InterruptedException {
        new ProfileUpdateTask("WPA2", ssid, "126.969010", "37.555242", "pw", gid, results::add).execute();
        awaitSuccess();
    }

    private void awaitSuccess() throws InterruptedException {
        waitFor(() -> !results.isEmpty());
        // Removing the head means the next wait needs a fresh result instead of seeing this one
        // again.
        assertEquals(true, results.remove(0));
    }

    private Activity open(int button) {
        maps.findViewById(button).performClick();
        // Returns the activity the button asked for, built as the system would start it.
        return next(maps);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void registeringShowsTheIdAndTheRanking() throws Exception {
        // The gid is stored in the background after the map screen opens, and sharing under this
        // device's gid needs it.
        waitFor(() -> !PrefsStore.getGid(app()).isEmpty());
        share("Home", PrefsStore.getGid(app()));
        // Two shares under another gid, so that user ranks first with 2 against this device's 1.
        share("Cafe", "other-gid");
        share("Library", "other-gid");
        // Gives the other gid the name "other", so its ranking row has a nickname.
        new LoginTask("other", "other-gid", results::add).execute();
        awaitSuccess();

        Activity rank = open(R.id.btnRank);
        // The rank screen opens asking for a user id in a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtUserID)).setText("me");
        dialog.findViewById(R.id.btnReg).performClick();
        // A non-empty id closes the dialog, and the id is then stored and shown.
        assertTrue(!dialog.isShowing());

        final TextView userId = rank.findViewById(R.id.tv_UserID);
        final RecyclerView list = rank.findViewById(R.id.recyclerview);
        waitFor(() -> userId.getText().toString().equals("me") && list.getChildCount() == 2);
        assertEquals(app().getString(R.string.okmessage), ShadowToast.getTextOfLatestToast());
        assertEquals("me", PrefsStore.getUserId(app()));
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // Rank, nickname and count joined with spaces; the user with more shares comes first.
        assertEquals("1 other 2", text(first, R.id.tvrank) + " " + text(first, R.id.tvnick) + " " + text(first, R.id.tvcnt));
        assertEquals("2 me 1", text(second, R.id.tvrank) + " " + text(second, R.id.tvnick) + " " + text(second, R.id.tvcnt));
        // This device's own row is the one drawn with the grey background.
        assertEquals(app().getColor(R.color.c_a8a8a8), ((ColorDrawable) second.getBackground()).getColor());
    }

    @Test
    public void rankingErrorShowsAToast() throws Exception {
        // With the server stopped the ranking request fails, and a toast asks to retry later.
        server.stop();
        open(R.id.btnRank);
        waitFor(() -> "Counting. Please try again in a few minutes.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyIdIsRefusedAndTheDialogStays() {
        open(R.id.btnRank);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Registering with an empty id shows the retry toast and keeps the dialog open.
        dialog.findViewById(R.id.btnReg).performClick();
        assertEquals(app().getString(R.string.retry), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void appsScreenLoadsThePageSharesThroughAChooserAndGoesBack() {
        Activity apps = open(R.id.btnApps);
        TextView title = apps.findViewById(R.id.tv_header_title);
        assertEquals("BrightLeafApps", title.getText().toString());
        WebView web = apps.findViewById(R.id.wb_mainwebview);
        // The loaded address is checked by prefix only, and JavaScript must be on.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://play.google.com/"));
        assertTrue(web.getSettings().getJavaScriptEnabled());

        apps.findViewById(R.id.btn_share).performClick();
        // Share wraps a plain-text send intent in a chooser instead of sending it directly.
        Intent chooser = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/search?q=brightleafapps"));

        ((ViewGroup) title.getParent()).getChildAt(0).performClick();
        assertTrue(apps.isFinishing());
    }
}
