/*
 * Converts cancel-reason DTOs to CancelReason2 values, copying the fields and turning the
 * reason_type string into the enum.
 */
package app.model

import com.kakao.splyt.data.model.remote.CancelReasonDto

fun CancelReasonDto.toCancelReason() = CancelReason2(
    reasonId = srl,
    sortOrder = sort_order,
    title = title,
    reasonType = reason_type.toCancelReasonType()
)

/**
 * Matching is case-sensitive, so "select" becomes UNKNOWN.
 */
private fun String.toCancelReasonType(): CancelReason2.CancelReasonType = when (this) {
    "Select" -> CancelReason2.CancelReasonType.SELECT
    "Typing" -> CancelReason2.CancelReasonType.TYPING
    else -> CancelReason2.CancelReasonType.UNKNOWN
}

fun List<CancelReasonDto>.toCancelReasons() = map { it.toCancelReason() }
