/*
 * Produces a new LogViewState for a pass item on the parking view, marked as sold out, as having
 * no registered payment method, and as not loading.
 */
package com.kakao.parking.ui

import com.kakao.parking.data.model.ItemType
import com.kakao.parking.data.model.LogViewName

import com.kakao.parking.delegates.payment.v2.model.LogViewState

internal object DefaultPassItemFactory : (() -> LogViewState) {

    override fun invoke(): LogViewState = LogViewState(
        paymentMethodUnregistered = true,
        isSoldOut = true,
        isLoading = false,
        itemType = ItemType.PASS,
        viewType = LogViewName.PARKING
    )
}
