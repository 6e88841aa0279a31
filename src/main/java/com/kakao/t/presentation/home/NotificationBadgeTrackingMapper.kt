package com.kakao.t.presentation.home

/**
 * Maps the state's notification badge to a one-entry tracking map under the type key; any value
 * other than the three listed priorities maps to empty.
 */
internal object NotificationBadgeTrackingMapper : Function1<HomeState, Map<String, String>> {
  override fun invoke(state: HomeState) = mapOf<String, String>(
      "type" to when (state.notificationBadge) {
        HomeViewModel.Priority.LowPriority -> "adpush"
        HomeViewModel.Priority.LowestPriority -> "ondemand"
        HomeViewModel.Priority.MediumPriority -> "reservation"
        else -> "empty"
      }
    )
}
