/*
 * Carries a notification's type and status; title, message and booking_srl may be null.
 */
package com.kakao.splyt.dto

data class PushDto(
    val noti_type: String,
    val title: String?,
    val message: String?,
    val booking_srl: Long?,
    val status: String,
)
