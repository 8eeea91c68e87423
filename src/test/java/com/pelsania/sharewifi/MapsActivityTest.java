/*
 * Checks MapsActivity against a live ApiServer and four faked scan results: a shared WPA2 network,
 * an unshared WPA one, an open one and a shared WEP one. Setup shares two spots at the start point
 * and waits for both results, then opens the map screen and waits until four rows are laid out.
 * Rows are found by their SSID text and touched with real MotionEvents, so
 * RecyclerItemClickListener tells taps from long presses. A finished reload is detected by the
 * adapter changing, and joins are read back from the shadow WifiManager's last enabled network.
 */
package com.pelsania.sharewifi;

import static com.pelsania.sharewifi.AppHost.app;
import static com.pelsania.sharewifi.AppHost.idleFor;
import static com.pelsania.sharewifi.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.pelsania.sharewifi.network.ProfileUpdateTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    /**
     * Colour of rows that can be joined directly.
     */
    private static final int RED = Color.parseColor("#f54545");

    private ApiServer server;
    private WifiManager wifiManager;
    private RecyclerView list;

    @Before
    public void openWithScanAndOneSharedSpot() throws Exception {
        server = AppHost.startServer();
        final List<Boolean> shared = new ArrayList<>();
        // Arguments in ProfileUpdateTask order: security, SSID, longitude, latitude, password,
        // gid; the point equals the one StartTest expects MainActivity to pass, so the spots fall
        // within RADIUS.
        new ProfileUpdateTask("WPA2", "Shared", "126.969010", "37.555242", "secret", "someone", shared::add).execute();
        new ProfileUpdateTask("WEP", "Old", "126.969010", "37.555242", "abcde", "someone", shared::add).execute();
        // Both shares must be stored before the screen opens, or the nearby query could miss them.
        waitFor(() -> shared.size() == 2);

        wifiManager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Shared", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2412),
                ShadowScanResult.newInstance("Other", "02:00:00:00:00:02", "[WPA-PSK-TKIP][ESS]", -70, 2437),
                ShadowScanResult.newInstance("Free", "02:00:00:00:00:03", "[ESS]", -60, 2462),
                ShadowScanResult.newInstance("Old", "02:00:00:00:00:04", "[WEP][ESS]", -80, 2412)));
        MapsActivity maps = AppHost.openMaps();
        list = maps.findViewById(R.id.recyclerview);
        // Four children means the adapter built from the server answer is laid out.
        waitFor(() -> list.getChildCount() == 4);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private View row(String ssid) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvSSID)).getText().toString().equals(ssid)) {
                return row;
            }
        }
        throw new AssertionError("no row " + ssid);
    }

    private int ssidColor(String ssid) {
        return ((TextView) row(ssid).findViewById(R.id.tvSSID)).getCurrentTextColor();
    }

    /** A finger on the row's middle for the given time. */
    private void touch(String ssid, long holdMillis) {
        View row = row(ssid);
        // The event goes to the list, so the coordinates are the row's centre in the list's own
        // frame.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A hold of 0 gives a tap; 600 ms exceeds Android's default 500 ms long-press timeout,
        // giving a long press.
        idleFor(holdMillis);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private void awaitReload() throws InterruptedException {
        // loadWifiList always installs a new adapter, so a different instance with four rows means
        // the reload has finished.
        final RecyclerView.Adapter<?> before = list.getAdapter();
        waitFor(() -> list.getAdapter() != before && list.getChildCount() == 4);
    }

    private WifiConfiguration lastConfigured() {
        // The pair holds the network id first and the flag passed with enableNetwork second.
        return shadowOf(wifiManager).getWifiConfiguration(shadowOf(wifiManager).getLastEnabledNetwork().first);
    }

    @Test
    public void rowsMarkSharedSpotsAndDrawTheSignal() {
        assertEquals(RED, ssidColor("Shared"));
        assertNotEquals(RED, ssidColor("Other"));
        // Free has no spot yet is red, so open networks count as joinable.
        assertEquals(RED, ssidColor("Free"));
        ImageView lock = row("Shared").findViewById(R.id.imgWIFI);
        assertEquals(R.drawable.ic_lock_wifi, shadowOf(lock.getDrawable()).getCreatedFromResId());
        ImageView open = row("Free").findViewById(R.id.imgWIFI);
        assertEquals(R.drawable.ic_unlock, shadowOf(open.getDrawable()).getCreatedFromResId());

        HorizontalBarChart chart = row("Shared").findViewById(R.id.powerChart);
        // A level of -45 gives a bar value of 55 and, below, the single label "55%".
        assertEquals(55f, ((BarDataSet) chart.getData().getDataSetByIndex(0)).getValues().get(0).getY(), 0f);
        final List<String> labels = new ArrayList<>();
        // The Canvas subclass records drawText calls, so the chart's labels can be compared
        // without reading pixels.
        chart.draw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        });
        assertEquals(Arrays.asList("55%"), labels);
    }

    @Test
    public void tapOnSharedRowConnectsWithItsPassword() {
        touch("Shared", 0);
        WifiConfiguration joined = lastConfigured();
        // WifiConfiguration stores the SSID and the pre-shared key in double quotes.
        assertEquals("\"Shared\"", joined.SSID);
        assertEquals("\"secret\"", joined.preSharedKey);
        assertTrue(shadowOf(wifiManager).getLastEnabledNetwork().second);
        touch("Old", 0);
        // A WEP network gets its password in key slot 0 instead of preSharedKey.
        assertEquals("\"abcde\"", lastConfigured().wepKeys[0]);
    }

    @Test
    public void reboundRowLosesTheRedOfTheRowBefore() {
        WifiViewHolder holder = (WifiViewHolder) list.getChildViewHolder(row("Shared"));
        ((WifiAdapter) list.getAdapter()).onBindViewHolder(holder, 1);
        assertEquals("Other", holder.ssidText.getText().toString());
        assertNotEquals(RED, holder.ssidText.getCurrentTextColor());
    }

    @Test
    public void sharingAnUnsharedRowStoresItsPassword() throws Exception {
        // Other is WPA with no stored password, so a tap opens the share dialog.
        touch("Other", 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText("other-pw");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReload();

        // After the reload Other has a spot, so it turns red and a tap now joins with the new
        // password.
        assertEquals(RED, ssidColor("Other"));
        touch("Other", 0);
        assertEquals("\"other-pw\"", lastConfigured().preSharedKey);
    }

    @Test
    public void spotDialogRatesAndCorrectsOnTheServer() throws Exception {
        touch("Shared", 600);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A spot with no votes shows "0.0 (0)".
        assertEquals("0.0 (0)", ((TextView) dialog.findViewById(R.id.tvRating)).getText().toString());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4f);
        dialog.findViewById(R.id.btnRate).performClick();
        // The dialog closes before the server answers; the reload is awaited separately.
        assertFalse(dialog.isShowing());
        awaitReload();

        touch("Shared", 600);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // One vote of 4 gives an average of 4.0 over 1 vote.
        assertEquals("4.0 (1)", ((TextView) dialog.findViewById(R.id.tvRating)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText("changed");
        dialog.findViewById(R.id.btnModify).performClick();
        awaitReload();

        touch("Shared", 0);
        assertEquals("\"changed\"", lastConfigured().preSharedKey);
    }

    @Test
    public void forgetRemovesTheNetworkJoinedBefore() {
        touch("Shared", 0);
        // The fake connection info makes the joined network look current, with the id the tap
        // produced.
        int netId = shadowOf(wifiManager).getLastEnabledNetwork().first;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"Shared\"");
        shadowOf(info).setNetworkId(netId);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);

        touch("Shared", 600);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnForget).performClick();
        // Forget removed the configuration with that id from WifiManager.
        assertEquals(null, shadowOf(wifiManager).getWifiConfiguration(netId));
    }
}
