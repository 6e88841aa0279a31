/*
 * Converts between PointDto and Point2 in both directions, copying latitude and longitude
 * unchanged.
 */
@file:JvmName("PointDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.Point2

/**
 * Arguments are positional, so latitude must stay first to match the Point2 constructor order.
 */
public fun PointDto.toPoint() = Point2(
    latitude,
    longitude
)

public fun Point2.toPointDto() = PointDto(
    latitude = latitude,
    longitude = longitude
)
