/*
 * Shows either the terms-of-use page or the privacy-policy page in a WebView with JavaScript
 * enabled. startHTMLPage passes the choice as the "action" extra. onCreate compares it with TERMS
 * and loads the matching path under MAIN_HOST, which the static initializer fills in by API level.
 * The toolbar's navigation button runs the default back handling.
 */
package com.lorrolin.socialnetwork.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lorrolin.socialnetwork.R;

public class HTMLPage extends AppCompatActivity {
    public static String TERMS="terms";
    public static String MAIN_HOST="";
    static{
        // On API 19 (KitKat) and below the host uses http; on newer versions it uses https.
        MAIN_HOST=Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT? "http://www.app-site.example/":"https://www.app-site.example/";
    }
    private void openHomePage() {
        // Calls the inherited back handling directly, which finishes this activity.
        super.onBackPressed();
    }

    public static void startHTMLPage(Activity startingActivity, String action) {
        Intent intent = new Intent(startingActivity, HTMLPage.class);
        intent.putExtra("action", action);
        startingActivity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_page);
        Toolbar toolbarHtml = (Toolbar) findViewById(R.id.toolbarHtml);
        toolbarHtml.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_back_black_24));
        setSupportActionBar(toolbarHtml);
        toolbarHtml.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("uuuuuuuuuu", "pppppppppp");
                openHomePage();
            }
        });
        WebView html_webview = (WebView) findViewById(R.id.webview);
        html_webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        html_webview.setWebViewClient(new WebViewClient());
        String action=getIntent().getStringExtra("action");
        // Any action other than exactly "terms", including null when the extra is missing, loads
        // the privacy policy.
        if(TERMS.equals(action)) {
            html_webview.loadUrl(MAIN_HOST + "dalrovel_terms_of_use.php");
        }else{
            html_webview.loadUrl(MAIN_HOST+"dalrovel_privacy_policy.html");
        }
    }
}
