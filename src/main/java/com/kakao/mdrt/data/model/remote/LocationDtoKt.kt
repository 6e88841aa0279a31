package com.kakao.mdrt.data.model.remote

import domain.Location

/**
 * Named arguments tie each coordinate to its same-named Location field.
 */
fun LocationDto.toLocation() = Location(longitude = longitude, latitude = latitude)
