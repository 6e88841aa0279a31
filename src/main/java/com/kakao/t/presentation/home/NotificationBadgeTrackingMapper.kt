package com.kakao.t.presentation.home

internal object NotificationBadgeTrackingMapper : Function1<HomeState, Map<String, String>> {
  /**
   * Any badge other than the three listed, including none, is logged with type "empty".
   */
  override fun invoke(state: HomeState) = mapOf<String, String>(
      "type" to when (state.notificationBadge) {
        HomeViewModel.NotificationBadge.LowPriority -> "adpush"
        HomeViewModel.NotificationBadge.LowestPriority -> "ondemand"
        HomeViewModel.NotificationBadge.MediumPriority -> "reservation"
        else -> "empty"
      }
    )
}
