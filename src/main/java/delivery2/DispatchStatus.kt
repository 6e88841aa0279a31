package delivery2

/**
 * 배차 상태 값 정의
 */
enum class DispatchStatus {
    /**
     * Grouped as matching, pickup, then drop phases; ERROR sits outside that sequence.
     */
    RESERVED, // 배차 요청 예약
    MATCHING, // 매칭
    MATCHING_RETRY, // 매칭 재 요청
    MATCHING_DELAY, // 매칭 지연 중

    WAITING, // 픽업 대기 중
    PICK_UP_DELAY, // 픽업 지연 중
    PICK_UP_START, // 픽업 시작
    PICK_UP_STARTED_DELAY, // 픽업 시작 지연
    PICK_UP_END, // 픽업 완료

    DROP_DELAY, // 드롭 지연 중
    DROP_START, // 드롭 시작
    DROP_STARTED_DELAY, // 드롭 시작 지연
    DROP_END, // 드롭 완료

    ERROR, // 배차 오류
}
