/*
 * Binds the required toolbar and drop-shadow views and clears them on reset; subclass injectors
 * call this one first.
 */
package com.kakao.taxi.activity;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class BaseToolbarActivity$$ViewInjector<T extends com.kakao.taxi.activity.BaseToolbarActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.shadow = finder.findRequiredView(source, R.id.drop_shadow, "field 'shadow'");
  }

  @Override public void reset(T target) {

    target.toolbar = null;
    target.shadow = null;
  }
}
