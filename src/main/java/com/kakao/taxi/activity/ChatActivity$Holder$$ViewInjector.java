/*
 * Fills a ChatActivity.Holder's text and time views from one inflated chat row, which is passed as
 * the source; reset nulls both fields.
 */
package com.kakao.taxi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class ChatActivity$Holder$$ViewInjector<T extends ChatActivity.Holder> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in every row layout the adapter inflates, whichever side of the
    // conversation it is for.
    view = finder.findRequiredView(source, R.id.text, "field 'textTv'");
    target.textTv = finder.castView(view, R.id.text, "field 'textTv'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time, "field 'timeTv'");
  }

  @Override public void reset(T target) {
    target.textTv = null;
    target.timeTv = null;
  }
}
