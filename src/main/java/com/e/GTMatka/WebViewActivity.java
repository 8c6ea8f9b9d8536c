/*
 * Shows, inside the app, the web page whose URL arrives in the "id" intent extra, with zoom and
 * JavaScript enabled; the back icon leaves the screen through onBackPressed.
 */
package com.e.GTMatka;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {
    WebSettings webSettings;
    ImageView imgback;
    RelativeLayout mainlay;
    String attachmentfilepath="";
    TextView tvtitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mainlay = findViewById(R.id.mainlay);
        tvtitle = findViewById(R.id.tvtitle);
       imgback = findViewById(R.id.imgback);
        WebView webView= (WebView) findViewById(R.id.webView);
        // With a plain WebViewClient set, links the page follows load in this same view instead of
        // being handed to an external browser.
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // getStringExtra returns null when the launching intent carries no "id" extra.
        String url = getIntent().getStringExtra("id");
        Log.e("url","                          "+url);
       webView.loadUrl(url);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
