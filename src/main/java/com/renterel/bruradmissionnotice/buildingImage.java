/*
 * Opens a screen whose layout holds a WebView and loads one fixed web page into it.
 */
package com.renterel.bruradmissionnotice;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class buildingImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_image);

        WebView webview = findViewById(R.id.webview);
        webview.loadUrl("http://www.example.com");
    }
}
