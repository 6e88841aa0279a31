/*
 * Binds CardListActivity's view fields and click handlers to the inflated layout, and clears them
 * again. inject first lets the base toolbar injector bind its own views. It then looks up each id
 * with findRequiredView, casts it and assigns the matching field. reset calls the base reset and
 * then nulls the same fields.
 */
package com.kakao.taxi.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class CardListActivity$$ViewInjector<T extends CardListActivity> extends BaseToolbarActivity$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base injector binds the toolbar views before this class binds its own fields.
    super.inject(finder, target, source);

    // findRequiredView fails with the given description when the id is missing, and castView
    // reports a wrong view type in the same way.
    target.cardList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.card_list, "field 'cardList'"), R.id.card_list, "field 'cardList'");
    target.paymentFailWrapper = (View) finder.findRequiredView(source, R.id.payment_fail_wrapper, "field 'paymentFailWrapper'");
    target.paymentMethodText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_payment_method, "field 'paymentMethodText'"), R.id.tv_payment_method, "field 'paymentMethodText'");
    target.failedFareText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_failed_fare, "field 'failedFareText'"), R.id.tv_failed_fare, "field 'failedFareText'");
    target.cardTipText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_card_tip_msg, "field 'cardTipText'"), R.id.tv_card_tip_msg, "field 'cardTipText'");
    View view;
    // A single lookup of card_add both fills cardAdd and receives the click listener. The
    // debouncing listener drops further clicks until the current one has been handled, then calls
    // onAddCardClick.
    view = (View) finder.findRequiredView(source, R.id.card_add, "field 'cardAdd' and method 'onAddCardClick'");
    target.cardAdd = (TextView) finder.castView(view, R.id.card_add, "field 'cardAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onAddCardClick();
        }
      });
    target.failedReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_failed_reason, "field 'failedReason'"), R.id.tv_failed_reason, "field 'failedReason'");
    // card_delete gets a click handler but no field of its own here; it is looked up again below
    // for the view list.
    view = (View) finder.findRequiredView(source, R.id.card_delete, "method 'onDeleteCardClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onDeleteCardClick();
        }
      });

    // The list holds the delete button and then the divider, so the activity can change their
    // visibility together.
    target.cardDeleteViewGroup = ButterKnife.Finder.listOf(
      (View) finder.findRequiredView(source, R.id.card_delete, "field 'cardDeleteViewGroup'"),
      (View) finder.findRequiredView(source, R.id.v_divider, "field 'cardDeleteViewGroup'")
    );
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    // Nulling the fields drops the view references once the views are unbound.
    target.cardList = null;
    target.paymentFailWrapper = null;
    target.paymentMethodText = null;
    target.failedFareText = null;
    target.cardTipText = null;
    target.cardAdd = null;
    target.failedReason = null;
    target.cardDeleteViewGroup = null;
  }
}
