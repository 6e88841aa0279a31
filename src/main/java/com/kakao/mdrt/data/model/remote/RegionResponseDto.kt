/*
 * Response holding a single route group summary.
 */
package com.kakao.mdrt.data.model.remote

data class RegionResponseDto(
    val routeGroupSummary: RouteGroupSummaryDto,
)
