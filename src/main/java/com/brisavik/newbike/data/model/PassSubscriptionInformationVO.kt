/*
 * Holds a pass subscription's state as immutable values: the last payment, an optional next
 * payment, the current and next pass, a renewal retry flag and failure code, and whether a prepaid
 * pass exists. No logic runs here.
 */
package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

data class PassSubscriptionInformationVO(
    val recent_payment_dt: ZonedDateTime,
    val next_payment_date: ZonedDateTime?,
    val next_payment_amount: Long?,
    val next_payment_method_name: String?,
    val next_payment_method_image_url: String?,
    val expiration_dt: ZonedDateTime?,
    val user_pass_id: String,
    val pass_id: String,
    val pass_name: String,
    val next_pass_name: String?,
    val retry_renew_required: Boolean,
    val off_season_promotion: Boolean?,
    val promotion: PromotionVO?,
    val next_pass_sale_price: Long?,
    val renew_failed_reason_code: String?,
    val immediate_resume_renew: ImmediateResumeRenewVO,
    val has_prepaid_user_pass: Boolean,
) {
    /**
     * Nested only to group fields, and present only when promotion is non-null.
     */
    data class PromotionVO(
        val name: String,
        val discount_unit: String,
        val discount_value: Long,
    )
    /**
     * Always present, unlike promotion: a start and end time plus a payment amount.
     */
    data class ImmediateResumeRenewVO(
        val available_start_dt: ZonedDateTime,
        val available_end_dt: ZonedDateTime,
        val next_payment_amount: Long,
    )
}
