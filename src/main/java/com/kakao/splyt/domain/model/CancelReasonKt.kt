/*
 * Converts cancel-reason DTOs from the data layer into domain CancelReason objects, singly or as a
 * list.
 */
@file:JvmName("CancelReasonKt")

package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.CancelReasonDto

fun CancelReasonDto.toCancelReason() = CancelReason(
    reasonId = this.srl,
    sortOrder = this.sort_order,
    title = this.title,
    reasonType = when (this.reason_type) {
        "Select" -> CancelReason.Type.SELECT
        "Typing" -> CancelReason.Type.TYPING
        else -> CancelReason.Type.UNKNOWN
    }
)

/**
 * Keeps the input order, and an empty list gives an empty list.
 */
fun List<CancelReasonDto>.toCancelReasons(): List<CancelReason> {
    return this.map { dto -> dto.toCancelReason() }
}
