/*
 * Immutable data holder for one rental booking record: its status, pickup and dropoff places and
 * times, car and rental company details, plus nested payment and reward entries, each with its own
 * status and type enums. No validation is done, so the nullable fields and lists may be absent
 * independently.
 */
package com.kakao.rentcar.data.entity

import java.time.ZonedDateTime

data class RecordVO(
    val id: String,
    val status: StatusVO,
    val created_at: ZonedDateTime,
    val pickup_address: String,
    val pickup_poi: String?,
    val pickup_datetime: ZonedDateTime,
    val dropoff_address: String,
    val dropoff_poi: String?,
    val dropoff_datetime: ZonedDateTime,
    val car_name: String,
    val car_license_number: String?,
    val rental_company_name: String,
    val rental_company_contact: String,
    val rental_company_address: String,
    val review_web_url: String?,
    val payments: List<PaymentVO>,
    val rewards: List<RewardVO>?,
    val cancel_reward: Long?,
) {
    /**
     * Record-level status; inside PaymentVO and RewardVO the simple name StatusVO refers to their
     * own nested enums instead.
     */
    enum class StatusVO {
        SELECTED,         // 예약 선택
        DISPATCHED,       // 배차
        ON_BOARD,         // 탑승
        COMPLETED,        // 완료
        CANCELED,         // 예약 취소
        CANCELED_BY_RENTAL_COMPANY, // 렌터카업체 취소
        READY_TO_COMPLETE,// 완료 대기
        NO_SHOW           // 노쇼
    }

    /**
     * The amount, discount_amount, pay_amount and tpoint_amount values are stored independently;
     * nothing here keeps them consistent with each other or with the fares.
     */
    data class PaymentVO(
        val id: String,
        val type: TypeVO?,
        val status: StatusVO,
        val method_name: String,
        val method_type: String,
        val pg_method_key: String,
        val amount: Long,
        val discount_amount: Long,
        val pay_amount: Long,
        val tpoint_amount: Long,
        val transacted_at: ZonedDateTime,
        val fares: List<FareVO>?,
    ) {
        enum class StatusVO {
            PAID,               // 결제 완료
            UNPAID,             // 미결제
            CANCELLED,          // 결제 취소
            INIT,
            ON_PAYMENT,
            FAILED,             // 결제 실패
            ON_CANCEL,          // 취소 중
            ON_PARTIALLY_CANCEL, // 부분 취소 중
            INIT_UPDATE,
            UPDATE,
            CANCEL_FAILED,      // 취소 실패
            PARTIALLY_CANCEL_FAILED, // 부분 취소 실패
        }

        /**
         * Used by PaymentVO.type, which is nullable, so a payment may carry no type.
         */
        enum class TypeVO { RENTCAR_FARE, RENTCAR_CANCEL_FEE, RENTCAR_OIL, RENTCAR_PENALTY, RENTCAR_ADD }

        /**
         * Within FareVO, TypeVO resolves to the nested fare enum below, not to PaymentVO.TypeVO.
         */
        data class FareVO(
            val type: TypeVO,
            val amount: Long,
        ) {
            enum class TypeVO { RENTAL_FARE, EXTEND_FARE, REFUND_FARE, PENALTY_FEE, CANCEL_FEE, OIL_FARE }
        }
    }

    /**
     * The record's rewards list is nullable, so a missing list and an empty list are distinct
     * states.
     */
    data class RewardVO(
        val type: TypeVO,
        val status: StatusVO,
        val status_message: String?,
        val pay_amount: Long,
        val transacted_at: ZonedDateTime,
        val fares: List<FareVO>?,
    ) {
        enum class StatusVO { OK,USER_STATUS, OVER_CHARGE_AMOUNT, INTERNAL_ERROR }
        enum class TypeVO { EXTRA_FUEL }

        /**
         * Here too the nested TypeVO shadows RewardVO.TypeVO for the type property.
         */
        data class FareVO(
            val type: TypeVO,
            val amount: Long,
        ) {
            enum class TypeVO { OIL_REWARD }
        }
    }
}
