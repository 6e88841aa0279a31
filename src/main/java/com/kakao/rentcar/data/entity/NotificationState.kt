package com.kakao.rentcar.data.entity

/**
 * 알림 상태
 */
data class NotificationState(
    val state: State
) {
    /**
     * Disabling a notification channel is a separate state from disabling push.
     */
    enum class State {
        /** 상태 변경 - 푸시 알림 사용 활성화 */
        ENABLE_NOTIFICATION,

        /** 상태 변경 - 푸시 알림 사용 비활성화 */
        DISABLE_NOTIFICATION,

        /** 상태 변경 - 알림 채널 비활성화 */
        DISABLE_NOTIFICATION_CHANNEL
    }
}
