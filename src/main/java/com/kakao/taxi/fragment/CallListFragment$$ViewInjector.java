/*
 * Binds CallListFragment's count label, list and call button to the views with matching ids in the
 * given source, and routes clicks on the button to onCallBtnClick through a debouncing listener.
 * findRequiredView fails when an id is missing, and reset nulls the same three fields.
 */
package com.kakao.taxi.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class CallListFragment$$ViewInjector<T extends com.kakao.taxi.fragment.CallListFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_call_count, "field 'callCount'");
    target.callCount = finder.castView(view, R.id.tv_call_count, "field 'callCount'");
    view = finder.findRequiredView(source, R.id.call_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.call_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_call_btn, "field 'callBtnTextView' and method 'onCallBtnClick'");
    target.callBtnTextView = finder.castView(view, R.id.tv_call_btn, "field 'callBtnTextView'");
    // The listener goes on the same view that was just cast into callBtnTextView, so the field and
    // the click handler share one view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCallBtnClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.callCount = null;
    target.listView = null;
    target.callBtnTextView = null;
  }
}
