/*
 * Maps the region response to RegionResponse by converting its route group summary.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.RegionResponse

internal fun RegionResponseDto.toRegion() = RegionResponse(
    this.routeGroupSummary.toRouteGroupSummary(),
)
