package com.pelteto.appclone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Browses APKMirror, APKPure or the web for an APK (extras "mode", "search_query") and returns the URL of the
 * file the user downloads; the caller's ApkCopier fetches it.
 */
public class ApkWebBrowserActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                setResult(RESULT_OK, new Intent().setData(Uri.parse(url)));
                finish();
            }
        });
        setContentView(webView);

        String mode = getIntent().getStringExtra("mode");
        String query = getIntent().getStringExtra("search_query");
        String q = Uri.encode(query == null ? "" : query);
        if ("apkmirror".equals(mode))
            webView.loadUrl("https://www.apkmirror.com/?post_type=app_release&searchtype=apk&s=" + q);
        else if ("apkpure".equals(mode))
            webView.loadUrl("https://apkpure.com/search?q=" + q);
        else
            webView.loadUrl("https://www.google.com/search?q=" + Uri.encode(query == null ? "apk" : query + " apk"));
    }
}
