/*
 * Binds DeactivateActivity's three view fields to their layout views after the base toolbar
 * injector has run, and sets them back to null on reset. Each lookup is required, so a layout
 * without one of these ids makes the finder throw instead of leaving a null field, and the quoted
 * field name goes into that error message.
 */
package com.kakao.taxi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class DeactivateActivity$$ViewInjector<T extends com.kakao.taxi.activity.DeactivateActivity> extends BaseToolbarActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.cancel_reason_select, "field 'reasonSelect'");
    target.reasonSelect = finder.castView(view, R.id.cancel_reason_select, "field 'reasonSelect'");
    view = finder.findRequiredView(source, R.id.cancel_reason_etc, "field 'reasonEt'");
    target.reasonEt = finder.castView(view, R.id.cancel_reason_etc, "field 'reasonEt'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.reasonSelect = null;
    target.reasonEt = null;
    target.submitBtn = null;
  }
}
