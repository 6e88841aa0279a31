/*
 * Action that reports a Place2 or Coupon2 suggestion as shown through the activity's matching
 * handler; any other suggestion kind is ignored.
 */
package com.kakao.t.presentation.home

import suggestion.SuggestionState

internal class HomeSecondaryEventDispatcher(private val suggestion: SuggestionState, private val activity: HomeActivity) : Function0<Unit> {
  override fun invoke(): Unit = when (suggestion) {
    is SuggestionState.Place2 -> activity.onClusterSuggestionShown(suggestion)
    is SuggestionState.Coupon2 -> activity.onCouponSuggestionShown(suggestion)
    else -> {
    }
  }
}
