/*
 * Binds each view the dispatching screen needs from the inflated layout into the fragment's
 * package-visible fields by resource id, and attaches the cancel button's click handler. inject
 * must run on an already inflated view tree; until it does, the fields are null. reset sets every
 * bound field back to null, so the fragment stops referring to those views once they are torn
 * down.
 */
package com.kakao.taxi.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class DispatchingFragment$$ViewInjector<T extends com.kakao.taxi.fragment.DispatchingFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure message; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_start_location, "field 'startTv'");
    target.startTv = finder.castView(view, R.id.tv_start_location, "field 'startTv'");
    view = finder.findRequiredView(source, R.id.tv_end_location, "field 'endTv'");
    target.endTv = finder.castView(view, R.id.tv_end_location, "field 'endTv'");
    view = finder.findRequiredView(source, R.id.tv_option, "field 'optionTv'");
    target.optionTv = finder.castView(view, R.id.tv_option, "field 'optionTv'");
    view = finder.findRequiredView(source, R.id.tv_progress_tip, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tv_progress_tip, "field 'tipTv'");
    view = finder.findRequiredView(source, R.id.tv_taxi_dispatching_msg, "field 'dispatchingMsgTv'");
    target.dispatchingMsgTv = finder.castView(view, R.id.tv_taxi_dispatching_msg, "field 'dispatchingMsgTv'");
    // The two wrapper fields and the retry and cancel fields are declared as plain View, so no
    // cast is needed.
    view = finder.findRequiredView(source, R.id.progress_normal_wrapper, "field 'normalWrapper'");
    target.normalWrapper = view;
    view = finder.findRequiredView(source, R.id.progress_luxury_wrapper, "field 'luxuryWrapper'");
    target.luxuryWrapper = view;
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'retryView'");
    target.retryView = view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancelView' and method 'onCancelBtnClicked'");
    target.cancelView = view;
    // The debouncing listener ignores a second click that arrives before the first one finishes,
    // so a fast double tap opens at most one cancel dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onCancelBtnClicked();
        }
      });
    // No listener is set here; the fragment attaches one in onViewCreated, and which one depends
    // on whether multicall is active.
    view = finder.findRequiredView(source, R.id.tv_call_list_btn, "field 'callListView'");
    target.callListView = finder.castView(view, R.id.tv_call_list_btn, "field 'callListView'");
  }

  @Override
  public void reset(T target) {
    // Each field nulled here is assigned in inject; a new field needs a line in both methods.
    target.startTv = null;
    target.endTv = null;
    target.optionTv = null;
    target.tipTv = null;
    target.dispatchingMsgTv = null;
    target.normalWrapper = null;
    target.luxuryWrapper = null;
    target.retryView = null;
    target.cancelView = null;
    target.callListView = null;
  }
}
