/*
 * Serializable record of a cancellation: who cancelled, the status before and after, the time, the
 * reason text and an optional billing error.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.domain.model.booking.BillingError
import java.io.Serializable
import java.util.Date

data class Canceled(
    val canceledBy: CanceledBy,
    val prevStatus: Status,
    val status: Status,
    val createdAt: Date,
    val reason: String,
    val billingError: BillingError?
) : Serializable
