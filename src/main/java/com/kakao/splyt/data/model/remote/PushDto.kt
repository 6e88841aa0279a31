/*
 * Raw push payload, in which only the title and the message are nullable.
 */
package com.kakao.splyt.data.model.remote

data class PushDto(
    val noti_type: String,
    val title: String?,
    val message: String?,
    val booking_srl: Long,
    val status: String,
)
