package com.brisavik.newbike.domain.model

/**
 * Entry order sets ordinal values, and renaming an entry changes what valueOf accepts.
 */
enum class PushType {
    COMPLETED,
    CANCELED,
    WARNING_PENALTY,
    PENALTY,
    PAUSED, // 일시정지 알림
    LONGTIME,
    WARNING_THROTTLE_OFF,
    LTE_UNLOCK_FAIL,
    LTE_LOCK_FAIL,
    LTE_LOCK_MOVING_FAIL,
    RESUMED, // 일시정지 상태에서 라이딩 재개
    NO_SHOW_RESERVATION_CANCEL, // 예약 자동 취소
    NO_SHOW_WARNING_PENALTY, // 예약 자동 취소 사용자 경고
    USER_PASS_BENEFIT, // 이용권 사용자 여부
}
