/*
 * Converts a TPointSimpleDto into a TPointSimpleModel, parsing its status string into
 * TPointUser.UserStatus.
 */
@file:JvmName("TPointSimpleDtoKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.TPointUser
import payment4.TPointSimpleModel

fun TPointSimpleDto.toTPointSimpleModel() = TPointSimpleModel(
    userId = user_id,
    userStatus = user_status?.let {
        // Any status that does not exactly match a constant name falls back to UNREGISTER.
        try {
            TPointUser.UserStatus.valueOf(it)
        } catch (e: IllegalArgumentException) {
            TPointUser.UserStatus.UNREGISTER
        }
    } ?: TPointUser.UserStatus.UNREGISTER,
    totalAvailableAmount = total_available_amount
)
