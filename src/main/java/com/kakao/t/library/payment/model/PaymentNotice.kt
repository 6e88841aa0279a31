package com.kakao.t.library.payment.model

import datetime.DateTime

/**
 * link is optional; a notice without one carries only its message.
 */
data class PaymentNotice(
    val productCode: String?,
    val message: String,
    val link: NoticeLink?,
    val updatedAt: DateTime
) {
    data class NoticeLink(val link: String, val isAppLink: Boolean)
}
