/*
 * Holds a push payload; only noti_type and status are non-nullable.
 */
package com.kakao.splyt.data.dto

data class PushDto(
    val noti_type: String,
    val title: String?,
    val message: String?,
    val booking_srl: Long?,
    val status: String,
)
