/*
 * Records one status change with its previous status, memo, time, optional changer and optional
 * billing error.
 */
package com.kakao.splyt.domain.model.booking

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
