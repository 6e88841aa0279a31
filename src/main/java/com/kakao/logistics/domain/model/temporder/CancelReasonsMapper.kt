/*
 * Converts a CancelReasonsDto into domain CancelReasons by mapping each cancel_reasons entry, in
 * order, to a CancelReason with the same type and info.
 */
package com.kakao.logistics.domain.model.temporder

import com.kakao.logistics.data.source.remote.model.temporder.CancelReasonsDto

fun CancelReasonsDto.toCancelReasons(): CancelReasons =
    CancelReasons(
        cancelReasons = cancel_reasons.map { toCancelReason(it) }
    )

private fun toCancelReason(dto: CancelReasonsDto.CancelReasonDto): CancelReasons.CancelReason =
    CancelReasons.CancelReason(dto.type, dto.info)
