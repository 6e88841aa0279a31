package com.kakao.wheel.presentation.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.wheel.call.ServiceTypeViewData

/**
 * Pins the item to the parent's end and bottom; its top goes below the fare anchor
 * only when the service type has a discount fare.
 */
internal class LinkDiscountConstraints(
    private val serviceType: ServiceTypeViewData,
    private val fareAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        // With an empty discount fare the top links to the parent, so the item centers between
        // parent top and bottom.
        scope.top.linkTo(if (serviceType.discountFare.length > 0) fareAnchor.bottom else scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
