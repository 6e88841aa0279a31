/*
 * Immutable value holders for one rental record: its status, pickup and dropoff places and times,
 * the car, the rental company, and nested payments and rewards, each of which may carry a list of
 * fare items. As data classes they give value equality, copy and toString.
 */
package com.kakao.rentcar.rental.data.entity

import java.time.ZonedDateTime

/**
 * payments is never null, while rewards, cancel_reward, the POIs and the license number may be
 * null, so readers must handle absence separately from an empty list.
 */
data class RecordVO(
    val id: String,
    val status: String,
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
    val cancel_reward: Long?
) {

    /**
     * All money fields are Long, and nothing here enforces any relation between amount,
     * discount_amount, pay_amount and tpoint_amount.
     */
    data class PaymentVO(
        val id: String,
        val type: String?,
        val status: String,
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
        /**
         * Separate from RewardVO.FareVO despite identical fields, so the two are not
         * interchangeable.
         */
        data class FareVO(
            val type: String,
            val amount: Long,
        )
    }

    /**
     * Like PaymentVO, fares may be null rather than empty.
     */
    data class RewardVO(
        val type: String,
        val status: String,
        val status_message: String?,
        val pay_amount: Long,
        val transacted_at: ZonedDateTime,
        val fares: List<FareVO>?,
    ) {
        data class FareVO(
            val type: String,
            val amount: Long,
        )
    }
}
