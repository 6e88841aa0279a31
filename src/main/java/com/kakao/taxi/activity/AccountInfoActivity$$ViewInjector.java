/*
 * Binds AccountInfoActivity's three TextView fields to their layout views and connects the
 * deactivate and phone-row clicks to the activity's handlers; reset clears the same fields. The
 * superclass injector runs first, so the toolbar and shadow are bound before these.
 */
package com.kakao.taxi.activity;

import android.view.View;

import com.kakao.taxi.R;

public class AccountInfoActivity$$ViewInjector<T extends com.kakao.taxi.activity.AccountInfoActivity> extends com.kakao.taxi.activity.BaseToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    target.accountView = finder.castView(finder.findRequiredView(source, R.id.tv_account, "field 'accountView'"), R.id.tv_account, "field 'accountView'");
    target.phoneView = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'phoneView'"), R.id.tv_phone, "field 'phoneView'");
    View view;
    // findRequiredView throws if the id is absent and uses the quoted text to name the field or
    // method in the message; this one view serves both the field and the click handler.
    view = finder.findRequiredView(source, R.id.tv_deactivate, "field 'deactivateView' and method 'onDeactivateClicked'");
    target.deactivateView = finder.castView(view, R.id.tv_deactivate, "field 'deactivateView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDeactivateClicked();
        }
      });
    // The phone row has no field, only a click handler.
    view = finder.findRequiredView(source, R.id.tv_phone_wrapper, "method 'onPhoneClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPhoneClicked();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.accountView = null;
    target.phoneView = null;
    target.deactivateView = null;
  }
}
