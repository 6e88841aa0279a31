package delivery2

/**
 * 배달 상태 값 정의
 */
enum class DeliveryStatus {
    /**
     * Declared in delivery sequence; reordering or inserting entries changes every ordinal.
     */
    WAITING_DELIVERY,
    PICKUP_START_DELIVERY,
    PICK_UP_END_DELIVERY,
    DROP_START_DELIVERY,
    DROP_END_DELIVERY,
    ERROR,
}
