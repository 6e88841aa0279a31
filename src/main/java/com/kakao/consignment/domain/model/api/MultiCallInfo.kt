/*
 * Keeps on-demand and reservation call counts apart; getAllCallCount derives their total.
 */
package com.kakao.consignment.domain.model.api

data class MultiCallInfo(
    val ondemandCount: Int,
    val reservationCount: Int
)
