package com.kakao.t.presentation.home

/**
 * 알림 배지 타입 매퍼
 * 
 * HomeState에서 알림 배지 타입을 추출하여 문자열로 변환하는 역할을 합니다.
 */
internal object NotificationBadgeTypeMapper : (HomeState) -> Map<String, String> {
    override fun invoke(state: HomeState): Map<String, String> {
        // A null badge, or any badge not listed, maps to "empty". For example, OnDemand gives
        // {"type": "ondemand"}.
        return mapOf("type" to when (state.notificationBadge) {
            HomeViewModel.Priority.LowPriority -> "adpush"
            HomeViewModel.Priority.LowestPriority -> "ondemand"
            HomeViewModel.Priority.MediumPriority -> "reservation"
            else -> "empty"
        })
    }
}
