/*
 * Binds the four views of ReportedFragment's layout to its fields and sends clicks on the home and
 * list buttons to its handler methods. inject looks up each id in the source through the finder,
 * which throws with the given description if the view is missing, casts it to the field's type
 * and, for the two buttons, installs a listener that calls the target. reset nulls the same four
 * fields so the fragment stops holding views once they are released.
 */
package com.kakao.taxi.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class ReportedFragment$$ViewInjector<T extends ReportedFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_repored_message, "field 'messageTv'");
    target.messageTv = finder.castView(view, R.id.tv_repored_message, "field 'messageTv'");
    view = finder.findRequiredView(source, R.id.tv_repored_caution, "field 'cautionTv'");
    target.cautionTv = finder.castView(view, R.id.tv_repored_caution, "field 'cautionTv'");
    view = finder.findRequiredView(source, R.id.btn_home, "field 'goHomeTv' and method 'onHomeBtnClick'");
    target.goHomeTv = finder.castView(view, R.id.btn_home, "field 'goHomeTv'");
    // A debouncing listener ignores a second click that follows too quickly, so a double tap runs
    // onHomeBtnClick once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onHomeBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_list, "field 'callListTv' and method 'onCallListBtnClick'");
    target.callListTv = finder.castView(view, R.id.btn_list, "field 'callListTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCallListBtnClick();
        }
      });
  }

  /**
   * Sets to null exactly the fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.messageTv = null;
    target.cautionTv = null;
    target.goHomeTv = null;
    target.callListTv = null;
  }
}
