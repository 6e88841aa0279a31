/*
 * Holds a push message's fields. The origin and retried booking ids default to null when omitted.
 */
package com.kakao.japantaxi.data.remote.model

data class PushMessageData(
        val title: String,
        val message: String?,
        val booking_srl: Long,
        val origin_booking_srl: Long? = null,
        val retried_booking_srl: Long? = null,
        val status: String,
        val noti_type: String
)
