/*
 * Maps a PaymentNoticeDto into a PaymentNotice.
 */
package com.kakao.t.library.payment.data.model.remote

import payment4.PaymentNotice
import payment4.PaymentNotice.NoticeLink

/**
 * The link survives only when link and link_type are both non-null.
 */
internal fun PaymentNoticeDto.toPaymentNotice() = PaymentNotice(
    productCode = service_type,
    method = method,
    message = message,
    link = if (link != null && link_type != null) NoticeLink(link, link_type) else null,
    updatedAt = updated_at
)
