/*
 * Binds the cancel screen's views into the activity's fields and attaches click handlers that call
 * the activity's handlers for choosing a reason, submitting, and submitting a luxury cancel.
 * inject first lets the parent bind its own views, then binds each field here. reset clears the
 * same fields after the parent's reset.
 */
package com.kakao.taxi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class TaxiCancelActivity$$ViewInjector<T extends com.kakao.taxi.activity.TaxiCancelActivity> extends BaseToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings come first, so base toolbar fields are set before this screen's fields.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.iv_taxi, "field 'taxiIv'");
    target.taxiIv = finder.castView(view, R.id.iv_taxi, "field 'taxiIv'");
    view = finder.findRequiredView(source, R.id.cancel_message, "field 'cancelMessage'");
    target.cancelMessage = finder.castView(view, R.id.cancel_message, "field 'cancelMessage'");
    view = finder.findRequiredView(source, R.id.cancel_tip, "field 'cancelTip'");
    target.cancelTip = finder.castView(view, R.id.cancel_tip, "field 'cancelTip'");
    view = finder.findRequiredView(source, R.id.cancel_reason_etc, "field 'cancelReasonEt'");
    target.cancelReasonEt = finder.castView(view, R.id.cancel_reason_etc, "field 'cancelReasonEt'");
    // One view serves as both a field and a click target, so the description names both.
    view = finder.findRequiredView(source, R.id.cancel_reason_select, "field 'cancelReasonSelect' and method 'onCancelResonSelectClick'");
    target.cancelReasonSelect = finder.castView(view, R.id.cancel_reason_select, "field 'cancelReasonSelect'");
    // A debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so the handler does not run twice for one quick double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onCancelResonSelectClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onSubmitBtnClick'");
    target.submitBtn = finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onSubmitBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_luxury_submit, "field 'luxurySubmitBtn' and method 'onSubmitLuxuryBtnClick'");
    // Stored without castView because the field is declared as a plain View.
    target.luxurySubmitBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onSubmitLuxuryBtnClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling every field releases the view references once the activity is unbound.
    target.taxiIv = null;
    target.cancelMessage = null;
    target.cancelTip = null;
    target.cancelReasonEt = null;
    target.cancelReasonSelect = null;
    target.submitBtn = null;
    target.luxurySubmitBtn = null;
  }
}
