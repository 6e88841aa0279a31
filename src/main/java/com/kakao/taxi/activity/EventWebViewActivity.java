/*
 * Shows an event page from the "url" extra set by newIntent in a WebView with scripts enabled,
 * plus close and "do not show again" buttons. The second button stores the page URL in preferences
 * before closing. The WebView is resumed and paused along with the activity and torn down in
 * onDestroy. A page script that closes its window also closes this screen.
 */
package com.kakao.taxi.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.common.webview.ProgressWebChromeClient;
import com.kakao.taxi.web.EventWebViewClient;
import com.kakao.taxi.preference.AppPreferences;

public class EventWebViewActivity extends Activity {

	public static Intent newIntent(String url) {
		return new Intent(GlobalApplication.context, EventWebViewActivity.class).putExtra("url", url);
	}

    private String url;
    private WebView webView;
    private ViewGroup rootView;
    private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_webview);

        url = getIntent().getStringExtra("url");
		rootView = (ViewGroup) findViewById(R.id.root);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        findViewById(R.id.do_not_show_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the URL marks it as not to be shown again, and then the screen closes.
                AppPreferences.getInstance().putEventPopupPreventUrl(url);
                finish();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		webView = (WebView) findViewById(R.id.webview);
		webView.setDrawingCacheEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Appends a space and the app's agent string to the default user agent, so pages see both.
		webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + GlobalApplication.getAppConfig().getAgent());
		// The progress client drives the progress bar. The override finishes the activity when the
		// page closes its window.
		webView.setWebChromeClient(new ProgressWebChromeClient(this, progressBar) {
            @Override
            public void onCloseWindow(WebView window) {
                finish();
            }
        });
		webView.setWebViewClient(new EventWebViewClient());
		webView.loadUrl(url);

		// Locks the screen to portrait once loading has started.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        GlobalApplication.setCurrentActivity(this);
        // WebView.onResume and onPause exist only from Honeycomb. The null check guards against a
        // WebView that is absent or already torn down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && webView != null) {
            webView.onResume();
        }
        super.onResume();
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        super.onPause();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && webView != null) {
            webView.onPause();
        }
    }

	@Override
	protected void onDestroy() {
		try {
			if (webView != null) {
				webView.stopLoading();
				webView.clearCache(true);
				webView.destroyDrawingCache();
				// The view is removed from its parent before destroy, and the field is cleared so
				// later null checks skip it.
				rootView.removeView(webView);
				webView.destroy();
				webView = null;
			}
		} catch (Exception e) {
			Logger.e(this, e);
		}
		super.onDestroy();
	}
}
