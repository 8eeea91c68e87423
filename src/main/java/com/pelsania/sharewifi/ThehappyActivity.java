/*
 * Shows a web page with a share button. The screen slides in from the right when it starts and
 * slides out to the left when it finishes. onCreate sets up a WebView for scripts, pop-up windows,
 * DOM storage and cookies, then loads a store developer page. The share button opens a system
 * chooser with a plain-text recommendation message.
 */
package com.pelsania.sharewifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class ThehappyActivity extends Activity {

    private TextView titleView;
    private WebView webView = null;
    private TextView shareButton;

    @Override
    public void finish() {
        // overridePendingTransition has to follow super.finish so the slide-out replaces the
        // default exit transition whenever this screen is finished.
        super.finish();
        overridePendingTransition(R.anim.not_move_activity, R.anim.slide_out_left);
    }

    public void onBackButtonClick(View view) {
        super.onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before the content is set so the slide-in replaces the default entry animation
        // for this launch.
        overridePendingTransition(R.anim.slide_in_right, R.anim.not_move_activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thehappy);
        titleView = findViewById(R.id.tv_header_title);
        webView = findViewById(R.id.wb_mainwebview);
        shareButton = findViewById(R.id.btn_share);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with type text/plain lets any app that accepts shared text receive
                // the subject, body and title extras. createChooser shows the app picker every
                // time instead of reusing a default app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra(Intent.EXTRA_SUBJECT, "필수앱 강추");
                intent.putExtra(Intent.EXTRA_TEXT, "강추 앱! 한번 들어가서 깔아봐요~ \nhttps://play.google.com/store/search?q=brightleafapps&c=apps");
                intent.putExtra(Intent.EXTRA_TITLE, "BrightLeafApps");
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "친구에게 BrightLeafApps 추천하기"));
            }
        });
        titleView.setText("BrightLeafApps");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content and third-party cookie settings only exist from API 21, so older devices
        // skip this block and keep the default settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        // LOAD_NO_CACHE makes every page load fetch from the network and ignore cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.loadUrl("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

    }
}
