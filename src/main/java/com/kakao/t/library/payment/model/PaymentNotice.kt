/*
 * Holds a payment notice message with an optional product code, link and update time.
 */
package com.kakao.t.library.payment.model

import java.time.ZonedDateTime

data class PaymentNotice(
    val productCode: String?,
    val message: String,
    val link: NoticeLink?,
    val updatedAt: ZonedDateTime
) {
    data class NoticeLink(val link: String, val isAppLink: Boolean)
}
