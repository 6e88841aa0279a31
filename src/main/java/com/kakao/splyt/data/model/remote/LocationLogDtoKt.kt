/*
 * Converts a LocationLog into a LocationLogDto by copying each field one to one, unchanged.
 */
@file:JvmName("LocationLogDtoKt")

package com.kakao.splyt.data.model.remote

import app.booking.model.LocationLog

public fun LocationLog.toLocationLogDto() = LocationLogDto(
    country_code = countryCode,
    product_code = productCode,
    type = type,
    lat = lat,
    lng = lng,
    place_id = placeId,
    place_name = placeName,
)
