/*
 * Converts the counts to PenaltyCount field by field, with no value changed.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.PenaltyCount

fun PenaltyCountDto.toPenaltyCount() =
    PenaltyCount(
        noShowCount = noShowCount,
        lateCancelCount = lateCancelCount,
        penalty = penalty,
    )
