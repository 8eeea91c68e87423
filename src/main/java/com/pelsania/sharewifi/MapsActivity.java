/*
 * Lists the Wi-Fi networks from the latest scan, each joined by SSID with a spot the server
 * returns near the point passed in the launching intent, and acts on a row by tap or long press.
 * onCreate reads the point, wires the list touches and the two navigation buttons, then calls
 * loadWifiList. That method replaces both spots and wifiList in its callback and installs a new
 * adapter. Each server action started from a dialog (share, rate, correct) calls loadWifiList
 * again when its result arrives, whatever the success flag, so the rows pick up the new password
 * or rating. Touch positions index wifiList, so they match only while the shown adapter was built
 * from the current list.
 */
package com.pelsania.sharewifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsania.sharewifi.api.WifiInfo2;
import com.pelsania.sharewifi.api.WifiItem;
import com.pelsania.sharewifi.network.AdIdTask;
import com.pelsania.sharewifi.network.DeviceRegisterTask;
import com.pelsania.sharewifi.network.NearbySpotsTask;
import com.pelsania.sharewifi.network.ProfileUpdateTask;
import com.pelsania.sharewifi.network.RatingSubmitTask;
import com.pelsania.sharewifi.wifi.PrefsStore;
import com.pelsania.sharewifi.wifi.SecurityTypes;
import com.pelsania.sharewifi.wifi.WifiConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen. It lists the networks the phone scanned, each with the password of the spot shared
 * under its SSID near the "lati"/"longi" point, and connects, shares, rates, corrects and forgets them.
 */
public class MapsActivity extends Activity {
    /** Spots within this many metres of the point count as nearby. */
    private static final int RADIUS = 1000;

    /**
     * Missing "lati"/"longi" extras leave these at 0.0; both are sent as strings when sharing and
     * used as the centre of the nearby query.
     */
    private double latitude;
    private double longitude;
    private RecyclerView recyclerView;
    /**
     * Replaced, never changed in place, on each reload; the adapter is given this same list, so a
     * row position is an index into it.
     */
    private List<WifiItem> wifiList = new ArrayList<>();
    /**
     * Starts empty, so findSpot returns null and long presses do nothing until the first server
     * answer.
     */
    private List<WifiInfo2> spots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        latitude = getIntent().getDoubleExtra("lati", 0);
        longitude = getIntent().getDoubleExtra("longi", 0);
        // Started and left to run; nothing here reads its result.
        new AdIdTask(getApplicationContext()).execute();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter was built from this list in the same order, so the touched position
                // maps directly to the item shown.
                WifiItem wifi = wifiList.get(position);
                // Open networks and shared ones connect; any other opens the share dialog.
                if (wifi.getSecurity().equals("Open") || !wifi.getDetails().equals("")) {
                    // For an open network the details are usually "", so an empty password is
                    // passed along with the "Open" type; for a shared one the details are the
                    // spot's stored remarks, for example "secret" for the row "Shared".
                    WifiConnector connector = WifiConnector.getInstance();
                    connector.setCredentials(wifi.getSsid(), wifi.getDetails());
                    connector.connectWifi(MapsActivity.this, wifi.getSecurity());
                } else {
                    showShareDialog(wifi);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                WifiItem wifi = wifiList.get(position);
                // Long press acts only on rows whose SSID matches a server spot; for a network
                // nobody shared it does nothing.
                WifiInfo2 spot = findSpot(wifi.getSsid());
                if (spot != null) {
                    showSpotDialog(wifi, spot);
                }
            }
        }));

        findViewById(R.id.btnRank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MapsActivity.this, RankActivity.class));
            }
        });
        findViewById(R.id.btnApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MapsActivity.this, ThehappyActivity.class));
            }
        });

        // The list stays empty until the server call completes, because rows are built only inside
        // its callback.
        loadWifiList();
    }

    /**
     * Fetches the nearby spots, then rebuilds the rows from the latest scan results. Without an answer
     * from the server the rows carry no passwords.
     */
    void loadWifiList() {
        new NearbySpotsTask(latitude, longitude, RADIUS, new NearbySpotsTask.Callback() {
            @Override
            public void onResult(boolean success, List<WifiInfo2> list) {
                // A null list, which is what a failed call can leave, becomes an empty one, so
                // every row gets "" details and findSpot never loops over null; the success flag
                // itself is not checked.
                spots = list != null ? list : new ArrayList<WifiInfo2>();
                // Scan results are read only after the server answers, so the rows reflect the
                // scan cache at that moment rather than when the request started.
                WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiList = new ArrayList<>();
                for (ScanResult result : wm.getScanResults()) {
                    WifiInfo2 spot = findSpot(result.SSID);
                    // The spot's remarks become the row's details, which the tap handler uses as
                    // the password; no match gives "", which routes the tap to the share dialog
                    // unless the network is open.
                    wifiList.add(new WifiItem(result.BSSID, result.SSID, result.level,
                            SecurityTypes.getSecurityType(result), result, spot == null ? "" : spot.getRemarks()));
                }
                // A new adapter on every reload; tests rely on this to notice that a reload has
                // finished.
                recyclerView.setAdapter(new WifiAdapter(MapsActivity.this, wifiList));
            }
        }).execute();
    }

    /**
     * Linear search with an exact, case-sensitive match; when several spots share an SSID the
     * first in server order wins.
     */
    private WifiInfo2 findSpot(String ssid) {
        for (WifiInfo2 spot : spots) {
            if (ssid.equals(spot.getSsid())) {
                return spot;
            }
        }
        return null;
    }

    /**
     * Asks for a password for a network that has none stored and sends it with the scanned
     * security type, the SSID, the longitude then the latitude, and the stored gid.
     */
    private void showShareDialog(final WifiItem wifi) {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        new AlertDialog.Builder(this)
                .setTitle(wifi.getSsid())
                .setView(dialogView)
                .setPositiveButton("공유", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text is sent as it is, without any check for length or
                        // emptiness.
                        String password = ((EditText) dialogView.findViewById(R.id.edtPassword)).getText().toString();
                        new ProfileUpdateTask(wifi.getSecurity(), wifi.getSsid(), String.valueOf(longitude),
                                String.valueOf(latitude), password, PrefsStore.getGid(getApplicationContext()),
                                new ProfileUpdateTask.Callback() {
                                    @Override
                                    public void onResult(boolean success) {
                                        // Reloads even on failure, so the row colour and password
                                        // follow what the server now holds.
                                        loadWifiList();
                                    }
                                }).execute();
                    }
                })
                .setNegativeButton("취소", null)
                .show();
    }

    private void showSpotDialog(final WifiItem wifi, final WifiInfo2 spot) {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_spot, null);
        // The view is inflated before show(), so its children can be looked up afterwards; the
        // dialog is kept so the buttons can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(spot.getSsid()).setView(dialogView).show();
        ((TextView) dialogView.findViewById(R.id.tvRating)).setText(spot.getRating() + " (" + spot.getRatingCount() + ")");
        final RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);

        dialogView.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar's value is read when Rate is clicked, not when the dialog opens.
                new RatingSubmitTask(spot.getWifiId(), ratingBar.getRating(), new RatingSubmitTask.Callback() {
                    @Override
                    public void onResult(boolean success) {
                        loadWifiList();
                    }
                }).execute();
                // Closes at once; the reload follows later, when the task reports back.
                dialog.dismiss();
            }
        });
        // A correction sends the security type scanned now with the new password.
        dialogView.findViewById(R.id.btnModify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = ((EditText) dialogView.findViewById(R.id.edtPassword)).getText().toString();
                // The spot is named by its id converted to text, not by its SSID.
                new DeviceRegisterTask(String.valueOf(spot.getWifiId()), wifi.getSecurity(), password, new DeviceRegisterTask.Callback() {
                    @Override
                    public void onResult(boolean success) {
                        loadWifiList();
                    }
                }).execute();
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btnForget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the activity is passed, so which network is removed is decided inside
                // WifiConnector, not by this row's SSID.
                WifiConnector.getInstance().forgetNetwork(MapsActivity.this);
                dialog.dismiss();
            }
        });
    }
}
