/*
 * Holds a payment notice message with its optional service type and link, and its update time.
 */
package com.kakao.t.library.payment.model.dto

import java.time.ZonedDateTime

data class PaymentNoticeDto(
    val service_type: String?,
    val message: String,// 공지 메시지
    val link: String?,
    val link_type: String?,
    val updated_at: ZonedDateTime
)
