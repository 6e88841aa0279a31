/*
 * Wraps the DTO's availability flag in a domain value, copying it unchanged.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.RouteAvailabilityDto

data class RouteAvailability(val available: Boolean)

fun RouteAvailabilityDto.toRouteAvailability(): RouteAvailability {
    return RouteAvailability(available)
}
