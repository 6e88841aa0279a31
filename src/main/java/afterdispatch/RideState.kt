package afterdispatch

/**
 * Reordering these constants changes their ordinal values.
 */
enum class RideState {
    /** 예약 접수 완료 후, 출발 전 대기 상태  */
    STARTING,

    /** 배차 완료 후 이동 중, 예상 도착시간 표시 O */
    MOVING,

    /** 배차 완료 후 이동 중, 예상 도착시간 표시 X */
    MOVING_WITHOUT_TIME,

    /** 근접상태, 기사 접근 중 */
    APPROACHED,

    /** 승차 완료 */
    ARRIVED,

    /** 목적지로 이동 중 */
    DRIVING,

    /** 운행 완료 */
    COMPLETE
}
