/*
 * Shows the page at a URL from the intent under a title from the intent. The web view has
 * JavaScript enabled and a chrome client that drives the progress bar. The web view is resumed and
 * paused with the activity and torn down in onDestroy. A script closing its window finishes the
 * activity.
 */
package com.kakao.taxi.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.common.webview.CustomWebView;
import com.kakao.taxi.common.webview.CustomWebViewClient;
import com.kakao.taxi.common.webview.ProgressWebChromeClient;

public class WebViewActivity extends BaseToolbarActivity2 {
    @InjectView(R.id.progress) ProgressBar progress;
    @InjectView(R.id.webview) CustomWebView webView;
    @InjectView(R.id.root) ViewGroup root;

    /**
     * Both extras are read back in onCreate, the title for the toolbar and the URL for loadUrl.
     */
    public static Intent newIntent(String title, String url) {
        return new Intent(GlobalApplication.context, WebViewActivity.class).putExtra("title", title).putExtra("url", url);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.activity_webview);
        setViewType(webView, ViewType.WEBVIEW);

        webView.setDrawingCacheEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);
        // Scripts may open windows. The chrome client's onCloseWindow turns a script's window
        // close into finishing this activity.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages see the app's configured agent string instead of the default one.
        webView.getSettings().setUserAgentString(GlobalApplication.getAppConfig().getAgent());
        webView.setWebChromeClient(new ProgressWebChromeClient(this, progress) {
            @Override
            public void onCloseWindow(WebView window) {
                finish();
            }
        });
        webView.setWebViewClient(new CustomWebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB) public void onResume() {
        // WebView.onResume and onPause exist only from API 11. The null check covers calls after
        // onDestroy has cleared the field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && webView != null) {
            webView.onResume();
        }
        // The web view resumes before the activity's resume and pauses after the activity's pause.
        super.onResume();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB) public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && webView != null) {
            webView.onPause();
        }
    }

    @Override protected void onDestroy() {
        try {
            if (webView != null) {
                // The web view is stopped and cleared, then detached from root, and only then
                // destroyed. Any exception is logged so super.onDestroy still runs.
                webView.stopLoading();
                webView.clearCache(true);
                webView.destroyDrawingCache();

                root.removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
        catch (Exception e) {
			Logger.e(this,e);
        }
        super.onDestroy();
    }

	@Override public void finish() {
		super.finish();
	}
}
