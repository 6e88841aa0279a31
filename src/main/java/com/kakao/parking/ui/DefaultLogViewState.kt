package com.kakao.parking.ui

import com.kakao.parking.data.model.LogViewName
import payment.LogViewState

/**
 * Default state: point, coupon and payment sections all visible, under the PARKING view name.
 */
internal object DefaultLogViewState : Function0<LogViewState> {
    override fun invoke(): LogViewState = LogViewState(
        isPointVisible = true,
        isCouponVisible = true,
        isPaymentVisible = true,
        logViewName = LogViewName.PARKING
    )
}
