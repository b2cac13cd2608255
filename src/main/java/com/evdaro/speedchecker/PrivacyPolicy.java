/*
 * Shows the privacy policy page in a full-screen WebView with the action bar hidden and the screen
 * kept on; the plain WebViewClient keeps link navigation inside this WebView instead of handing it
 * to a browser.
 */
package com.evdaro.speedchecker;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().hide();
        WebView view = findViewById(R.id.webView);
        view.setWebViewClient(new WebViewClient());
        view.loadUrl("https://policy.example/privacy");
    }
}
