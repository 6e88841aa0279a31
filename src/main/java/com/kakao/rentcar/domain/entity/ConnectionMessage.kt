package com.kakao.rentcar.domain.entity

/**
 * Every field except type may be null, so a message can arrive with no booking id, title, body or
 * url.
 */
class ConnectionMessage(
    val bookingId : String?,
    val type: Type,
    val title: String?,
    val message: String?,
    val url: String?
) {

    /**
     * valueOf resolves constants by name, so renaming one breaks lookups of the old name.
     */
    enum class Type() {
        DISPATCHED_BOOKING,             // 배차 완료
        DISPATCHED_BOOKING_SHUTTLE,     // 차량 배차 완료(셔틀)
        DISPATCHED_DELIVERY_BATCH,      // 차량 배차 완료(대리점 일괄 회차)
        UPDATE_DISPATCHED_BOOKING,      // 배차 수정
        ON_BOARD_BOOKING,               // 탑승
        REMIND_COMPLETE_BOOKING,        // 회차 독려
        DELAYED_COMPLETE_BOOKING,       // 회차 지연
        COMPLETED_BOOKING,              // 회차 완료
        CHECK_RENTAL_COMPANY_NOSHOW,    // 노쇼 확인 요청
        CANCELED_BOOKING,
        UNKNOWN,
        RENTCAR_MKT
    }
}
