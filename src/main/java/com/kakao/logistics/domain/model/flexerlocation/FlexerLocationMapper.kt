/*
 * Converts a location response into a FlexerLocation, taking element 0 as latitude and element 1
 * as longitude; a null location gives both null.
 */
package com.kakao.logistics.domain.model.flexerlocation

import com.kakao.logistics.data.source.remote.model.flexerlocation.FlexerLocationResponseDto

fun FlexerLocationResponseDto.toFlexerLocation(): FlexerLocation = FlexerLocation(
    latitude = location?.get(0),
    longitude = location?.get(1)
)
