/*
 * Wraps WebView with app defaults and housekeeping. Every constructor turns off saved form data
 * and passwords and tags the user agent, and loads and posts are logged after being passed on. The
 * destroy method detaches the view and delays the real teardown while zoom controls may still be
 * showing. Callers can opt into DOM storage and an app cache through addAppCacheSupport, and can
 * receive scroll positions through a single OnScrollChangedListener.
 */
package com.kakao.taxi.common.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kakao.taxi.common.util.Logger;

import java.util.Locale;

import org.apache.http.util.EncodingUtils;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    /**
     * Appends ";KAKAOTAXI" to the default agent, e.g. "Mozilla/5.0 (...)" becomes "Mozilla/5.0
     * (...);KAKAOTAXI"; an empty default is left alone.
     */
    private void initSettings() {
        WebSettings webSettings = this.getSettings();
        if (webSettings != null) {
            webSettings.setSaveFormData(false);
            webSettings.setSavePassword(false);
            String defaultUserAgentString = webSettings.getUserAgentString();
            if (!TextUtils.isEmpty(defaultUserAgentString)) {
                StringBuffer sb = new StringBuffer(defaultUserAgentString).append(";KAKAOTAXI");
                webSettings.setUserAgentString(sb.toString());
            }
        }
    }

    /**
     * Settings change only when the cache directory path can be resolved; otherwise the view is
     * left as is and a debug line is logged.
     */
    public void addAppCacheSupport() {
        if (this.getContext() != null && this.getContext().getCacheDir() != null
                && this.getContext().getCacheDir().getAbsolutePath() != null) {
            final WebSettings webSettings = this.getSettings();
            webSettings.setDomStorageEnabled(true);
            // 8 * 1024 * 1024 = 8,388,608 bytes.
            webSettings.setAppCacheMaxSize(1024 * 1024 * 8); // 8MB
            webSettings.setAppCachePath(this.getContext().getCacheDir()
                    .getAbsolutePath());
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            Logger.d(this, "getContext().getCacheDir().getAbsolutePath() might be null");
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // The log line includes the full data string and is written after the load is handed to
        // WebView.
        Logger.d(this, String.format(Locale.US, "baseUrl=%s, data=%s, mimeType=%s, encoding=%s, historyUrl=%s",
                baseUrl, data, mimeType, encoding, historyUrl));
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        Logger.d(this, url);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
        // The body bytes are decoded as UTF-8 only for the log; the request itself sends the raw
        // bytes.
        Logger.d(this, url + " " + EncodingUtils.getString(postData, "UTF-8"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // A NullPointerException from WebView's own focus handling is logged and swallowed so it
        // does not crash the app.
        try {
            super.onWindowFocusChanged(hasWindowFocus);
        } catch (NullPointerException e) {
            Logger.e(this, e);
        }
    }

    @Override
    public void destroy() {
        // Removes every child of the parent group, not only this view, before teardown.
        if (this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeAllViews();
        }
        if (getSettings() != null && getSettings().getBuiltInZoomControls()) {
            // With zoom controls on, teardown waits the zoom controls timeout plus 1000 ms on the
            // main thread, e.g. 3000 + 1000 = 4000 ms, so it runs after the controls have timed
            // out.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroyWebView();
                }
            }, ViewConfiguration.getZoomControlsTimeout() + 1000);
        } else {
            destroyWebView();
        }
    }

    private void destroyWebView() {
        try {
            // Any exception from WebView's destroy is logged instead of thrown.
            super.destroy();
        } catch (Exception e) {
            Logger.e(this, e);
        }
    }

    public interface OnScrollChangedListener {
        void onScroll(int scrollX, int scrollY);
    }

    /**
     * Holds a single listener; null means scroll changes are not forwarded, and a new set replaces
     * the old one.
     */
    OnScrollChangedListener scrollCallback;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollCallback != null) {
            scrollCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }
}
