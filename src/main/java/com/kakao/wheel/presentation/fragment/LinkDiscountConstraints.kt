package com.kakao.wheel.presentation.fragment

import W1.h_2
import W1.i_2
import app.wheel.call.ServiceTypeViewData

/**
 * Pins the item to the parent's end and bottom; its top goes below the fare anchor
 * only when the service type has a discount fare.
 */
internal class LinkDiscountConstraints(
    private val serviceType: ServiceTypeViewData,
    private val fareAnchor: i_2
) : (h_2) -> Unit {
    override fun invoke(scope: h_2) {
        scope.end.linkTo(scope.parent.end)
        // With an empty discount fare the top links to the parent, so the item centers between
        // parent top and bottom.
        scope.top.linkTo(if (serviceType.discountFare.length > 0) fareAnchor.bottom else scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
