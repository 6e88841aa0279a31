/*
 * Binds five views of MainActivity to its fields by resource id in inject and sets the same fields
 * back to null in reset. Each lookup uses findRequiredView, so a layout missing one of these ids
 * makes inject fail rather than leave a field null.
 */
package com.kakao.taxi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.rootView = finder.castView((View) finder.findRequiredView(source, R.id.main_wrapper, "field 'rootView'"), R.id.main_wrapper, "field 'rootView'");
    target.container = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    target.clickBlocker = (View) finder.findRequiredView(source, R.id.click_blocker, "field 'clickBlocker'");
    target.splash = (View) finder.findRequiredView(source, R.id.splash, "field 'splash'");
    target.splashPromotionImage = (View) finder.findRequiredView(source, R.id.splash_promotion_image, "field 'splashPromotionImage'");
  }

  /**
   * Nulls every field that inject set, so the target holds no view references after reset.
   */
  @Override public void reset(T target) {
    target.rootView = null;
    target.container = null;
    target.clickBlocker = null;
    target.splash = null;
    target.splashPromotionImage = null;
  }
}
