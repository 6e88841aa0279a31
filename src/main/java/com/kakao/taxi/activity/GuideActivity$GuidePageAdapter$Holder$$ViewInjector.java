/*
 * Binds one guide page's background image, two text images and action button inside an inflated
 * page view to a Holder, and routes button clicks to onRegisterCardBtnClicked. Every view is
 * required, so a page layout lacking any of these ids fails at inject time. reset clears the same
 * four fields.
 */
package com.kakao.taxi.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class GuideActivity$GuidePageAdapter$Holder$$ViewInjector<T extends com.kakao.taxi.activity.GuideActivity.GuidePageAdapter.Holder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivb'");
    target.ivb = finder.castView(view, R.id.iv_background, "field 'ivb'");
    view = finder.findRequiredView(source, R.id.iv_text1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv_text1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv_text2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv_text2, "field 'iv2'");
    // The button is kept as a plain View because only its visibility and click are used.
    view = finder.findRequiredView(source, R.id.iv_button, "field 'btn' and method 'onRegisterCardBtnClicked'");
    target.btn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRegisterCardBtnClicked();
        }
      });
  }

  /**
   * Clears every field set by inject.
   */
  @Override public void reset(T target) {
    target.ivb = null;
    target.iv1 = null;
    target.iv2 = null;
    target.btn = null;
  }
}
