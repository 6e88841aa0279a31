/*
 * Click action that forwards a Place2 or Coupon2 suggestion to the activity's matching click
 * handler; any other suggestion kind does nothing.
 */
package com.kakao.t.presentation.home

import suggestion.SuggestionState

internal class HomeEventDispatcher(private val suggestion: SuggestionState, private val activity: HomeActivity) : Function0<Unit> {
  override fun invoke(): Unit = when (suggestion) {
    is SuggestionState.Place2 -> activity.onClusterSuggestionClick(suggestion)
    is SuggestionState.Coupon2 -> activity.onCouponSuggestionClick(suggestion)
    else -> {
    }
  }
}
