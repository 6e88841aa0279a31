package com.kakao.rentcar.common.domain.entity

/**
 * Only type is required; the other fields may each be null. As a plain class, not a data class,
 * two messages with equal fields are still unequal.
 */
class ConnectionMessage(
        val bookingId: String?,
        val type: Type,
        val title: String?,
        val message: String?,
        val url: String?,
        val key: String?,
) {

    enum class Type {
        DISPATCHED_BOOKING, // 예약 배정됨
        DISPATCHED_BOOKING_SHUTTLE, // 예약 배정 (셔틀)
        DISPATCHED_DELIVERY_BATCH, // 딜리버리 배치 배정됨
        UPDATE_DISPATCHED_BOOKING,  // 배정된 예약 수정이 발생함
        ON_BOARD_BOOKING,   // 예약이 탑승 상태로 바뀜
        REMIND_COMPLETE_BOOKING,    // 반납 정리 안내
        DELAYED_COMPLETE_BOOKING,   // 예약의 종료시간 연장
        COMPLETED_BOOKING,  // 예약이 반납 완료 상태로 바뀜
        CHECK_RENTAL_COMPANY_NOSHOW,    // 렌트카 업체의 노쇼 확인
        CANCELED_BOOKING,   // 예약이 취소 상태로 바뀜
        UNKNOWN,

        RENTCAR_MKT,


        CAR_MODELS_FETCH_COMPLETE, //Model 갱신 Noti
        CARS_FETCH_COMPLETE,

        REMIND_FEE, // 요금 안내
        BOOKING_STATUS_UPDATE, // 예약 상태 업데이트 요청

    }
}
