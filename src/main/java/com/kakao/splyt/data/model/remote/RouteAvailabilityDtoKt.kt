/*
 * Maps RouteAvailabilityDto into the app's RouteAvailability model, converting a present reason
 * and leaving a null reason null.
 */
@file:JvmName("RouteAvailabilityDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.RouteAvailability

internal fun RouteAvailabilityDto.toRouteAvailability() = RouteAvailability(
    available = available,
    reason = reason?.toReason()
)

fun RouteAvailabilityDto.ReasonDto.toReason() = RouteAvailability.Reason(
    code,
    message
)
