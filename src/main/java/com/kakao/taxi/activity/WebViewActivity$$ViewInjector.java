/*
 * Binds the web screen's progress bar, web view and root container into the activity's fields
 * after the parent's bindings, and reset clears them in the same order. The root field is needed
 * later to detach the web view before it is destroyed.
 */
package com.kakao.taxi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.kakao.taxi.R;
import com.kakao.taxi.common.webview.CustomWebView;

public class WebViewActivity$$ViewInjector<T extends com.kakao.taxi.activity.WebViewActivity> extends BaseToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings come first so base toolbar fields exist before these.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Releases the view references once the activity is unbound.
    target.progress = null;
    target.webView = null;
    target.root = null;
  }
}
