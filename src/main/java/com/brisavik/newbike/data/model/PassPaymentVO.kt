/*
 * Holds a pass payment's status, zoned payment time, method name and fare as an immutable value;
 * the three other amounts may be null.
 */
package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

data class PassPaymentVO (
    val status: String,
    val paid_at: ZonedDateTime,
    val pay_method_name: String,
    val fare: Int,
    val discount_amount: Int?,
    val tpoint_amount: Int?,
    val promotion_discount_amount: Int?
)
