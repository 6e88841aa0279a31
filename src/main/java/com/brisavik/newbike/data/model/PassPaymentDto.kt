/*
 * Holds the fields of a pass payment as an immutable value; the coupon and both referrer fields
 * may be null.
 */
package com.brisavik.newbike.data.model

data class PassPaymentDto(
    val auto_pay_card_key: String,
    val payment_method_type: String,
    val coupon_id: String?,
    val is_active_tpoint: Boolean,
    val referrer_app_scheme: String?,
    val referrer_page: String?,
)
