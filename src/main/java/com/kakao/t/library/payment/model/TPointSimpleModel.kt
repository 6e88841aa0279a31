/*
 * Holds a user's id, account state and total available point amount together as one immutable
 * value.
 */
package com.kakao.t.library.payment.model

data class TPointSimpleModel(
    val userId: String,
    val userStatus: TPointUser.UserState,
    val totalAvailableAmount: Long
)
