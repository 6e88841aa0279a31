/*
 * Remote payment notice record; message and updated_at are required, other fields nullable.
 */
package com.kakao.t.library.payment.data.model.remote

import java.time.ZonedDateTime

data class PaymentNoticeDto(
    val service_type: String?,
    val method: String?,
    val message: String,
    val link: String?,
    val link_type: String?,
    val updated_at: ZonedDateTime
)
