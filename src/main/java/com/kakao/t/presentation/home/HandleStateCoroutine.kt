package com.kakao.t.presentation.home

/**
 * 상태 처리 코루틴 블록
 * 
 * 전달받은 알림 배지로 HomeActivity의 배지 표시를 갱신하는 역할을 합니다.
 */
internal class HandleStateCoroutine(
    private val activity: HomeActivity,
    private val notificationBadge: HomeViewModel.Priority?
) {
    
    suspend operator fun invoke() {
        // A null badge is passed on unchanged to updateNotificationBadge.
        activity.updateNotificationBadge(notificationBadge)
    }
}
