/*
 * Plain data holder pairing a title and a cancellation fee with a list of typed reasons.
 */
package com.kakao.logistics.data.source.remote.model.order

data class CancelReasonsDto(
    val title: String,
    val cancellation_fee: Int,
    val cancel_reasons: List<ReasonDto>,
) {
    data class ReasonDto(
        val type: String,
        val info: String,
    )
}
