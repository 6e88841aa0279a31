/*
 * Result of buying a pass: the user pass id, plus an optional trip id and retroactive amount.
 */
package com.brisavik.newbike.domain.model

data class SuccessBuyPassProduct(
    val userPassId: String,
    val tripId: String?,
    val retroactiveAmount: Long?
)
