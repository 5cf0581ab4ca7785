/*
 * Opens the customer-service page in a WebView with JavaScript and DOM storage on. Links with http
 * or https stay in the WebView. Any other scheme goes out through ACTION_VIEW, with a toast when
 * no app can handle it. The back button closes the activity.
 */
package com.dormenix.agentapp.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.utils.Toaster;

/**
 * The online customer-service page (Constants.QIDIAN_CS_URL). Links with a scheme other than
 * http(s), such as the QQ chat it offers, are handed to the app that handles them.
 */
public class QidianActivity extends AppCompatActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qidian);
        // Binding needs the layout set above, or the required webView lookup fails.
        ButterKnife.bind(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages that use localStorage need DOM storage turned on.
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself; a tel: link, for example,
                // falls through to the intent below.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // Caught so that a link no installed app can open shows a message instead of
                    // crashing.
                    Toaster.show(QidianActivity.this, "未安装可以打开此页面的应用");
                }
                // True even when nothing opened, so the WebView never tries to load a scheme it
                // cannot handle.
                return true;
            }
        });
        webView.loadUrl(Constants.QIDIAN_CS_URL);
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }
}
