/*
 * Connects TermFragment to its layout: each of the four view fields is looked up in source by id,
 * cast and stored on the target. The agree-all and next views also get click listeners that
 * forward to the fragment's handlers. reset clears the same four fields.
 */
package com.kakao.taxi.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class TermFragment$$ViewInjector<T extends TermFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so every later line
    // can use view directly.
    view = finder.findRequiredView(source, R.id.agree_all, "field 'agreeAll' and method 'onAgreeAllClick'");
    target.agreeAll = finder.castView(view, R.id.agree_all, "field 'agreeAll'");
    // The debouncing listener drops extra taps that come in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAgreeAllClick();
        }
      });
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onNextBtnClick'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed on so the handler can disable that exact button while its
          // requests run.
          target.onNextBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_required, "field 'requiredRoot'");
    target.requiredRoot = finder.castView(view, R.id.root_required, "field 'requiredRoot'");
    view = finder.findRequiredView(source, R.id.root_option, "field 'optionRoot'");
    target.optionRoot = finder.castView(view, R.id.root_option, "field 'optionRoot'");
  }

  @Override public void reset(T target) {
    target.agreeAll = null;
    target.nextBtn = null;
    target.requiredRoot = null;
    target.optionRoot = null;
  }
}
