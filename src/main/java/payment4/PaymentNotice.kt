/*
 * Models a payment notice, optionally limited by product code and method, with an optional typed
 * link.
 */
package payment4

import java.time.ZonedDateTime

data class PaymentNotice(
    val productCode: String?,
    val method: String?,
    val message: String,
    val link: NoticeLink?,
    val updatedAt: ZonedDateTime
) {
    data class NoticeLink(
        val link: String,
        val linkType: String
    )
}
