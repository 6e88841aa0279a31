/*
 * Carries push notification fields, and every one is nullable, so any may be absent.
 */
package com.kakao.galnemex.data.model.remote

data class PushDto(
    val noti_type: String?,
    val title: String?,
    val message: String?,
    val status: String?,
    val booking_srl: Long?
)
