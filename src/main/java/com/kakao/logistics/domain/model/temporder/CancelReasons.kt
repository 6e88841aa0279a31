/*
 * Domain holder for a list of cancel reasons, each pairing a type with its info text.
 */
package com.kakao.logistics.domain.model.temporder

data class CancelReasons(
    val cancelReasons: List<CancelReason>
) {
    data class CancelReason(
        val type: String,
        val info: String
    )
}
