/*
 * Holds separate on-demand and reservation call counts, which the extension below adds together.
 */
package com.kakao.wheel.domain.model.api

data class MultiCallInfo(
    val ondemandCount: Int, val reservationCount: Int
)

fun MultiCallInfo.getAllCallCount() = ondemandCount + reservationCount
