package com.kakao.parking.delegates.payment.v2.model

/** Whether the payment uses T points (some points, not none). */
val PaymentData.isPointApplied: Boolean
    get() = (usePoint ?: 0L) > 0L
