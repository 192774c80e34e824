/*
 * A transparent WebView with JavaScript enabled that shows an HTML page bundled in the app's
 * assets. The constructor reads the page at once but hands it to the view half a second later.
 * destroy() tears the view down on its first call and ignores later calls.
 */
package com.pelteto.appclone.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

import util.ViewUtils;

public class EasterEggWebView extends WebView {

  private static final String TAG = EasterEggWebView.class.getSimpleName();

  private boolean destroyed;

  public EasterEggWebView(Context context) {
    super(context);

    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    setBackgroundColor(Color.TRANSPARENT);

    final String html = loadAsset("easteregg/index.html");
    postDelayed(new Runnable() {
      public void run() {
        try {
          // Loaded as data with the asset folder as base URL, so relative references in the page
          // resolve against easteregg/ in the assets.
          loadDataWithBaseURL("file:///android_asset/easteregg/", html, "text/html", "UTF-8", null);
        } catch (Exception e) {
          Log.w(TAG, e);
        }
      }
    }, 500);
  }

  private String loadAsset(String fileName) {
    // Stays empty if opening or reading the asset fails, so the view then loads an empty page.
    String fileOutput = "";
    InputStream is = null;
    try {
      is = getContext().getAssets().open(fileName);
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      fileOutput = new String(buffer, "UTF-8");
    } catch (Exception e) {
      Log.w(TAG, e);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          // Do nothing
        }
      }
    }
    return fileOutput;
  }

  public void destroy() {
    // The flag makes the teardown and super.destroy() run only on the first call.
    if (!destroyed) {
      ViewUtils.detachFromParent(this);
      clearHistory();
      clearCache(true);
      loadUrl("about:blank"); // set webview to null page
      onPause();
      removeAllViews();
      destroyDrawingCache();
      pauseTimers();
      super.destroy();
      destroyed = true;
    }
  }
}
