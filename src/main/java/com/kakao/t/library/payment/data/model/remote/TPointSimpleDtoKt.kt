@file:JvmName("TPointSimpleDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.PointUser
import payment4.TPointBalance

/**
 * Uses the same UNREGISTER fallback as toTPointUser, so keep the two status parsings in step.
 */
fun TPointSimpleDto.toTPointSimpleModel() = TPointBalance(
    userId = user_id,
    userStatus = user_status?.let {
        try {
            PointUser.UserStatus.valueOf(it)
        } catch (e: IllegalArgumentException) {
            PointUser.UserStatus.UNREGISTER
        }
    } ?: PointUser.UserStatus.UNREGISTER,
    totalAvailableAmount = total_available_amount
)
