/*
 * Binds SearchMapFragment's title, two address labels and submit button to its fields and routes
 * submit clicks to onSubmitClicked. Each lookup throws if its id is missing from the source, using
 * the given description. reset nulls the same four fields.
 */
package com.kakao.taxi.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class SearchMapFragment$$ViewInjector<T extends SearchMapFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_text, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.address_1, "field 'address1Tv'");
    target.address1Tv = finder.castView(view, R.id.address_1, "field 'address1Tv'");
    view = finder.findRequiredView(source, R.id.address_2, "field 'address2Tv'");
    target.address2Tv = finder.castView(view, R.id.address_2, "field 'address2Tv'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onSubmitClicked'");
    target.submitBtn = finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
    // Quick repeated taps on submit produce one onSubmitClicked call, so the chosen location is
    // handed over once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSubmitClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.titleTv = null;
    target.address1Tv = null;
    target.address2Tv = null;
    target.submitBtn = null;
  }
}
