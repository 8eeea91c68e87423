/*
 * Launcher flow that decides where the app goes at startup. A push link in the extras is opened
 * and the activity ends. With no active network it shows a blocking dialog that only closes the
 * app. On first start it hands the permission question to CheckActivity, and on later starts it
 * asks TedPermission directly. Every successful path goes through a location-provider check,
 * either straight to moveToMaps or via GpsDialog and the location settings screen. moveToMaps
 * opens MapsActivity at fixed coordinates after a delay and finishes this activity.
 */
package com.pelsania.sharewifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

public class MainActivity extends Activity implements LocationListener {

    LocationManager locationManager;
    SharedPreferences preferences;

    /**
     * Left empty so the back key does nothing while the startup flow runs; the app can only be
     * left through the dialogs or by finishing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Open the link delivered with a push message, if any
        if (getIntent().getExtras() != null) {
            try {
                // Any failure here, such as a missing or non-string "link" extra, falls into the
                // empty catch, and startup continues normally.
                Object isPush = getIntent().getExtras().get("link");
                String isPushLink = (String) isPush;
                if (!isPushLink.equals("") && isPushLink != null) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("" + isPush));
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    // Returning at once skips the token, network and permission steps, because the
                    // activity has already handed off to the link.
                    finish();
                    return;
                }
            } catch (Exception e) {

            }

        }


        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("Firebase", "token "+token);


        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Defaults to true, so only a confirmed grant in onActivityResult (which stores false)
        // makes later starts skip CheckActivity.
        boolean isInitStart = preferences.getBoolean("initStart",true);
        final ConnectivityManager conn = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network at all; only then is the dialog shown,
        // and the app goes no further.
        NetworkInfo ni = conn.getActiveNetworkInfo();
        if (ni == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setView(dialogView);
            // Not cancelable, so the only way out is the confirm button, which finishes the
            // activity; the no button is hidden.
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            final Button btn_yes = (Button) dialogView.findViewById(R.id.btn_yes);
            final Button btn_no = (Button) dialogView.findViewById(R.id.btn_no);
            btn_yes.setText("확인");
            btn_no.setVisibility(View.GONE);
            final TextView txt_dia = (TextView) dialogView.findViewById(R.id.txt_dia);
            txt_dia.setText("NOT CONNECT LTE or 3G");
            final TextView txt_dia2 = (TextView) dialogView.findViewById(R.id.textView2);
            txt_dia2.setText(getResources().getString(R.string.oncell));

            // 다이얼로그 클릭 이벤트 처리.
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            alertDialog.show();

        } else if (isInitStart) {
            // First start: CheckActivity asks for the permissions and answers through request 103.
            startActivityForResult(new Intent(this, CheckActivity.class), 103);
        } else {

            // From KitKat on, permissions are checked at runtime through the listener below; older
            // versions go straight to the provider check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                com.gun0912.tedpermission.TedPermission.Builder permission = com.gun0912.tedpermission.TedPermission.with(this)
                        .setPermissionListener(permissionListener)
                        .setDeniedMessage(getResources().getString(R.string.notauth))
                        .setPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"); // *필요한권한 적으면됨
                permission.check();

            } else {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Only the network location provider is checked; if it is off, the user is offered
                // the settings screen first.
                if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    showGpsDialog();
                } else {
                    moveToMaps();
                }
            }
        }
    }

    private void showGpsDialog() {
        GpsDialog alertDlg = new GpsDialog(this);
        alertDlg.show();
    }

    /**
     * Dialog offering two ways forward: open the location settings or skip straight to the map.
     * Any button press, or the back key, leads on, so it never leaves the user stuck.
     */
    public class GpsDialog extends Dialog implements android.view.View.OnClickListener {
        public TextView settingButton;
        public TextView passButton;

        public GpsDialog(Activity activity) {
            super(activity);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_regdialog_gps);
            setCanceledOnTouchOutside(false);

            settingButton = (TextView) findViewById(R.id.btnSetting);
            passButton = (TextView) findViewById(R.id.btnPass);

            settingButton.setOnClickListener(this);
            passButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ids other than the two buttons fall through the switch, but the dialog is still
            // dismissed below.
            switch (view.getId()) {
                case R.id.btnSetting:
                    openLocationSettings();
                    break;

                case R.id.btnPass:
                    moveToMaps();
                    break;
            }
            dismiss();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            // Back in this dialog is handled as "pass", so the map still opens even though the
            // activity itself ignores back.
            moveToMaps();
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request 102 is handled in onActivityResult by moving to the map, whatever the user
        // changed in settings.
        startActivityForResult(intent, 102);
    }


    public void moveToMaps() {
        // Waits 1500 ms before starting MapsActivity, then finishes so this screen is not left on
        // the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MapsActivity.class);
                // Fixed coordinates passed under the keys "lati" and "longi"; the same values are
                // repeated in onActivityResult.
                intent.putExtra("lati", 37.555242);
                intent.putExtra("longi", 126.969010);
                startActivity(intent);
                finish();
            }
        },1500);
    }

    /**
     * These LocationListener callbacks are empty, so location updates have no effect in this
     * activity.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 comes from openLocationSettings, and 103 from CheckActivity, with 1 meaning
        // granted and 0 meaning refused.
        if (requestCode == 102) {
            moveToMaps();
        } else if (requestCode == 103 && resultCode == 1) {
            // Saving initStart as false makes later starts use the direct TedPermission path
            // instead of CheckActivity; commit writes the value synchronously before the delayed
            // start.
            SharedPreferences.Editor spe = preferences.edit();
            spe.putBoolean("initStart", false);
            spe.commit();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getBaseContext(), MapsActivity.class);
                    intent.putExtra("lati", 37.555242);
                    intent.putExtra("longi", 126.969010);
                    startActivity(intent);
                    finish();

                }
            }, 1500);
        } else if (requestCode == 103 && resultCode == 0) {
            // Refusal in CheckActivity shows a message and closes the app. A result code other
            // than 0 or 1 matches no branch and leaves the activity open.
            final Toast toast = Toast.makeText(this, getResources().getString(R.string.moduexit), Toast.LENGTH_LONG);
            toast.show();
            finish();
        }
    }

    /**
     * Used on later starts: a grant continues to the provider check, and a denial shows a message
     * and finishes.
     */
    com.gun0912.tedpermission.PermissionListener permissionListener = new com.gun0912.tedpermission.PermissionListener() {
        @Override
        public void onPermissionGranted() {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                showGpsDialog();
            } else {
                moveToMaps();

            }
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            final Toast toast = Toast.makeText(MainActivity.this, getResources().getString(R.string.onfinish), Toast.LENGTH_LONG);
            toast.show();
            finish();
        }
    };
}
