/*
 * Converts a cancel-reasons DTO into domain CancelReasons, copying title and fee and mapping each
 * reason DTO through toReason in list order.
 */
package com.kakao.logistics.domain.model.order

import com.kakao.logistics.data.source.remote.model.order.CancelReasonsDto

fun CancelReasonsDto.toCancelReasons() : CancelReasons {
    return CancelReasons(
        title,
        cancellation_fee,
        cancel_reasons.map { it.toReason() }
    )
}

fun CancelReasonsDto.ReasonDto.toReason() : CancelReasons.Reason {
    return CancelReasons.Reason(
        type,
        info
    )
}
