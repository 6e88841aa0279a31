/*
 * Binds the views of a CallFailFragment layout to the fragment's fields and wires its click
 * handlers, in the Injector form that ButterKnife calls. inject looks up each view by id through
 * the finder and casts the TextView fields. It attaches debouncing listeners that call the
 * fragment's retry, retry-black and call-cancel handlers. reset clears the fields again. inject
 * must run before any bound field is read, and reset undoes every assignment it made except the
 * listeners.
 */
package com.kakao.taxi.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class CallFailFragment$$ViewInjector<T extends com.kakao.taxi.fragment.CallFailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the exception that findRequiredView throws when the
    // layout lacks this id, so it names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.tv_start_location, "field 'startLocationTv'");
    target.startLocationTv = finder.castView(view, R.id.tv_start_location, "field 'startLocationTv'");
    view = finder.findRequiredView(source, R.id.tv_end_location, "field 'endLocationTv'");
    target.endLocationTv = finder.castView(view, R.id.tv_end_location, "field 'endLocationTv'");
    view = finder.findRequiredView(source, R.id.tv_option, "field 'optionTv'");
    target.optionTv = finder.castView(view, R.id.tv_option, "field 'optionTv'");
    view = finder.findRequiredView(source, R.id.tv_progress_notice, "field 'noticeTv'");
    target.noticeTv = finder.castView(view, R.id.tv_progress_notice, "field 'noticeTv'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'retryView' and method 'onRetryBtnClick'");
    target.retryView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // dispatched, so a burst of taps produces a single onRetryBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRetryBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancelView'");
    target.cancelView = view;
    // This view is bound both to a field and to a click handler, so the description names both in
    // the error text.
    view = finder.findRequiredView(source, R.id.btn_retry_black, "field 'retryBlackView' and method 'onRetryBlackBtnClick'");
    target.retryBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRetryBlackBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rety_black_tip, "field 'retryBlackTipTv'");
    target.retryBlackTipTv = finder.castView(view, R.id.tv_rety_black_tip, "field 'retryBlackTipTv'");
    view = finder.findRequiredView(source, R.id.tv_peakfare_notice, "field 'peakInfoTv'");
    target.peakInfoTv = finder.castView(view, R.id.tv_peakfare_notice, "field 'peakInfoTv'");
    // btn_call_cancel is bound only for its click, so no field keeps the view and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_call_cancel, "method 'onCallCancelBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCallCancelBtnClick();
      }
    });
  }

  /**
   * Nulls each field that inject assigned, so the fragment stops holding views once its layout is
   * gone; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.startLocationTv = null;
    target.endLocationTv = null;
    target.optionTv = null;
    target.noticeTv = null;
    target.retryView = null;
    target.cancelView = null;
    target.retryBlackView = null;
    target.retryBlackTipTv = null;
    target.peakInfoTv = null;
  }
}
