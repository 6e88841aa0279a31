/*
 * Supplies the starting LogViewState, a new instance on each call, with the point, coupon and
 * payment sections visible and the view name set to parking.
 */
package com.kakao.parking.ui

import com.kakao.parking.data.model.LogViewName
import com.kakao.parking.delegates.payment.v2.model.LogViewState

internal object DefaultLogViewState : Function0<LogViewState> {
    override fun invoke(): LogViewState = LogViewState(
        isPointVisible = true,
        isCouponVisible = true,
        isPaymentVisible = true,
        logViewName = LogViewName.PARKING
    )
}
