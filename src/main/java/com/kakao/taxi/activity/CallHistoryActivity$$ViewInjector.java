/*
 * Binds the call-history screen's views to the activity's fields and clears them again, after the
 * parent injector has handled the toolbar bindings. Each lookup is required, so a layout without
 * one of these ids fails inside inject rather than leaving a null field.
 */
package com.kakao.taxi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class CallHistoryActivity$$ViewInjector<T extends CallHistoryActivity> extends BaseToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.history_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.history_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.root, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.no_result_wrapper, "field 'noResultWrapper'");
    // The no-result wrapper is stored as a plain View, so no cast is made.
    target.noResultWrapper = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.listView = null;
    target.rootView = null;
    target.noResultWrapper = null;
  }
}
