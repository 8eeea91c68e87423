package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Stand-in for TedPermission 2 (not served): asks the system for the permissions that a check found
 * missing, then reports to that check's listener; on a denial it first shows the denied message.
 */
public class TedPermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static TedPermission.Builder request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        finish();
        if (denied.isEmpty()) {
            request.listener.onPermissionGranted();
        } else {
            // A toast here; TedPermission shows the denied message in a dialog that can open the
            // app's settings.
            Toast.makeText(this, request.deniedMessage, Toast.LENGTH_LONG).show();
            request.listener.onPermissionDenied(denied);
        }
    }
}
