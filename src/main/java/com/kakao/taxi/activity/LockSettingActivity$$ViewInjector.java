/*
 * Binds the on/off and change buttons of LockSettingActivity to its fields and routes their clicks
 * to onLockSettingOnOff and onLockSettingChange, after the base injector has bound its own views.
 * reset clears both fields again.
 */
package com.kakao.taxi.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class LockSettingActivity$$ViewInjector<T extends com.kakao.taxi.activity.LockSettingActivity> extends com.kakao.taxi.activity.BaseToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the id is absent from the layout.
    // ButterKnife's debouncing listener drops a click that follows another too closely.
    view = finder.findRequiredView(source, R.id.locksetting_on_off, "field 'lockOnOffBtn' and method 'onLockSettingOnOff'");
    target.lockOnOffBtn = finder.castView(view, R.id.locksetting_on_off, "field 'lockOnOffBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onLockSettingOnOff();
        }
      });
    view = finder.findRequiredView(source, R.id.locksetting_change, "field 'lockChangeBtn' and method 'onLockSettingChange'");
    target.lockChangeBtn = finder.castView(view, R.id.locksetting_change, "field 'lockChangeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onLockSettingChange();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.lockOnOffBtn = null;
    target.lockChangeBtn = null;
  }
}
