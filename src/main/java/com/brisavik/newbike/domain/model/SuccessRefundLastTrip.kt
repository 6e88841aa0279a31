/*
 * Result of refunding the last trip, carrying only a history URL.
 */
package com.brisavik.newbike.domain.model

data class SuccessRefundLastTrip(
    val historyUrl: String
)
