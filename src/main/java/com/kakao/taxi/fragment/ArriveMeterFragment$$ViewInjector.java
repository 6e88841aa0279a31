/*
 * Binds the meter arrival screen's Flipmeter and theme wrapper onto ArriveMeterFragment, and
 * routes debounced clicks on btn_home to onHomeBtn. A missing id fails inside findRequiredView
 * with the quoted description. reset nulls both fields and leaves the button's listener in place.
 */
package com.kakao.taxi.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class ArriveMeterFragment$$ViewInjector<T extends com.kakao.taxi.fragment.ArriveMeterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fare_info, "field 'flipMeter'");
    target.flipMeter = finder.castView(view, R.id.fare_info, "field 'flipMeter'");
    view = finder.findRequiredView(source, R.id.theme_wrapper, "field 'themeWrapper'");
    // The field is a plain View, so no castView is needed.
    target.themeWrapper = view;
    view = finder.findRequiredView(source, R.id.btn_home, "method 'onHomeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // target is final, so the listener reaches the fragment after inject returns.
          target.onHomeBtn();
        }
      });
  }

  @Override public void reset(T target) {
    target.flipMeter = null;
    target.themeWrapper = null;
  }
}
