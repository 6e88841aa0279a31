/*
 * Combines a cancellation hold fee, the minutes of exceeded time, and a message.
 */
package com.kakao.rentcar.sharing.data.entity

data class CancelInfoVO(
    val hold_fee: Long,
    val exceeded_time_minutes: Int,
    val message: String,
)
