/*
 * Binds GuideActivity's pager, close button, page indicator and coaching views from its layout to
 * the activity's fields, and routes close-button clicks to onCloseBtnClicked. Each lookup is
 * required, so a missing id stops inject with an error rather than leaving a field null. reset
 * clears every field that inject set.
 */
package com.kakao.taxi.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class GuideActivity$$ViewInjector<T extends com.kakao.taxi.activity.GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field and method in the error raised when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    // castView converts the found view to the field's declared type, here ViewPager.
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'closeBtn' and method 'onCloseBtnClicked'");
    target.closeBtn = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so rapid taps do not
    // call onCloseBtnClicked repeatedly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCloseBtnClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.page_group, "field 'pageGroup'");
    target.pageGroup = finder.castView(view, R.id.page_group, "field 'pageGroup'");
    view = finder.findRequiredView(source, R.id.coach_wrapper, "field 'coachWrapper'");
    target.coachWrapper = view;
    view = finder.findRequiredView(source, R.id.iv_coach_hand, "field 'coachHand'");
    target.coachHand = view;
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void reset(T target) {
    target.viewPager = null;
    target.closeBtn = null;
    target.pageGroup = null;
    target.coachWrapper = null;
    target.coachHand = null;
  }
}
