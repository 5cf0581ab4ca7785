/*
 * Shows an HTML string inside a WebView. onCreateView inflates the layout, binds it and sets up
 * the web view once, then caches the root for reuse. setData loads the markup, so it needs
 * onCreateView to have run first or webView is still null.
 */
package com.dormenix.agentapp.game.ui.game;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormenix.agentapp.R;

public class ServerFragment extends Fragment {

    private View rootView;

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.text_view)
    TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_server, container, false);
            ButterKnife.bind(this, rootView);

            // The client is installed only on first inflation; later calls reuse the cached root
            // and therefore the same configured WebView.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Reject resources served with invalid certificates
                    handler.cancel();
                }
            });

        }
        // The cached root may still be attached to a previous container, so it is removed before
        // being returned for re-adding.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public void setData(String data) {
        // With null base and history URLs, relative links in the markup have nothing to resolve
        // against; the string is decoded as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

}
