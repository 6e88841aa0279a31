/*
 * Converts a NearbyDriverDto into a NearbyDriver, including its nested position.
 */
@file:JvmName("NearbyDriverDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.NearbyDriver

/**
 * Arguments are positional, so their order must match the NearbyDriver constructor.
 */
public fun NearbyDriverDto.toNearbyDriver() = NearbyDriver(
    driver_id,
    position.toPosition()
)
