/*
 * Receives the WebView's loading progress and mirrors it into an optional ProgressBar; with a null
 * bar, the callback does nothing beyond the superclass call.
 */
package com.kakao.taxi.common.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's loading progress in the bar, hiding the bar once the page is loaded.
 */
public class ProgressWebChromeClient extends WebChromeClient {

    protected final Activity activity;
    protected final ProgressBar progressBar;

    public ProgressWebChromeClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // Example: a value of 42 sets progress 42 and shows the bar; 100 hides it, and a later
            // load that reports below 100 shows it again.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
