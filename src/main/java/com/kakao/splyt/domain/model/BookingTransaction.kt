/*
 * Records one booking status change: new and previous status, memo, timestamp, optional actor and
 * billing error.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable
import java.util.Date

data class BookingTransaction(
        val status: String,
        val prevStatus: String,
        val who: String? = null,
        val changerSrl: String? = null,
        val memo: String,
        val createdAt: Date,
        val billingError: BillingError? = null
) : Serializable
