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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.utils.Toaster;

/**
 * Shows the page of extra "url" under the title of extra "title". Links with a scheme other than
 * http(s), such as weixin:// of the WeChat H5 payment, are handed to the app that handles them.
 * Opened for a WeChat payment (extra "wechat"), it answers result code 10101 with the extra
 * "order_id" when it closes, so the caller checks that order's status.
 */
public class WebActivity extends AppCompatActivity {

    @BindView(R.id.text_view_title)
    TextView titleTextView;
    @BindView(R.id.web_view)
    WebView webView;

    private boolean wechat;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        titleTextView.setText(intent.getStringExtra("title"));
        wechat = intent.getBooleanExtra("wechat", false);
        orderId = intent.getStringExtra("order_id");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toaster.show(WebActivity.this, "未安装可以打开此页面的应用");
                }
                return true;
            }
        });
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void finish() {
        // Every way out (back button, system back) passes here, so the payment is always checked.
        if (wechat) {
            Intent data = new Intent();
            data.putExtra("order_id", orderId);
            setResult(10101, data);
        }
        super.finish();
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }
}
