/*
 * Returns a new RouteDirection with fixed placeholder values on each call, with id 0 and region id
 * "1".
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.RouteDirection

internal object DefaultRegionFactory : () -> RouteDirection {
    override fun invoke(): RouteDirection =
        RouteDirection(
            id = 0L,
            regionId = "1",
            departureRegion = "양재행",
            arrivalRegion = "광주",
            title = "양재",
        )
}
