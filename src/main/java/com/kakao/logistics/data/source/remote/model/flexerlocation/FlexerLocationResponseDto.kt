/*
 * Carries a location as a nullable list of doubles of any length.
 */
package com.kakao.logistics.data.source.remote.model.flexerlocation

data class FlexerLocationResponseDto(
    val location: List<Double>?
)
