/*
 * Maps driver location DTOs to domain objects and back, converting the nested position.
 */
@file:JvmName("DriverLocationKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.DriverLocationDto

fun DriverLocationDto.toDriverLocation(): DriverLocation? {
    // Without a location there is no domain object, so null is returned.
    if (location == null) return null
    return DriverLocation(command_type, booking_srl, location.toPosition())
}

fun DriverLocation.toDriverLocationDTO() = DriverLocationDto(commandType, bookingSrl, position.toPositionDTO())
