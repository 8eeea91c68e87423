/*
 * Shows a yes/no consent screen that slides up from the bottom and reports back to the activity
 * that started it. "No" returns result 0 at once. "Yes" starts a TedPermission request for coarse
 * and fine location, and the shared listener returns 1 if the permissions are granted or 0 if they
 * are denied. Overriding finish gives every exit path the matching slide-down animation.
 */
package com.pelsania.sharewifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

public class CheckActivity extends AppCompatActivity {

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation replaces the default one on every path
        // that closes the screen, including the result paths below.
        overridePendingTransition(R.anim.not_move_activity,R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.not_move_activity);
        setContentView(R.layout.activity_auth);
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Result code 0 means refusal. The caller treats 0 as "exit" and 1 as "granted",
                // so these two values must stay in step with the caller's checks.
                setResult(0,intent);
                finish();
            }
        });

        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TedPermission shows the system prompt only for permissions not yet held, then
                // calls permissionListener; the screen stays open until that callback finishes it.
                TedPermission.Builder permission = TedPermission.with(CheckActivity.this)
                        .setPermissionListener(permissionListener)
                        .setDeniedMessage("권한에 거부하셔서 해당 서비스를 이용하지 못합니다.\n\n해당 위치에 가서 권한을 획득해 주세요[설정] > [권한]")
                        .setPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"); // *필요한권한 적으면됨
                permission.check();
            }
        });
    }
    /**
     * Turns the permission outcome into this activity's result, so a denial returns the same code
     * as pressing "no".
     */
    com.gun0912.tedpermission.PermissionListener permissionListener = new com.gun0912.tedpermission.PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Intent intent = new Intent();
            setResult(1,intent);
            finish();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Intent intent = new Intent();
            setResult(0,intent);
            finish();
        }
    } ;
}
