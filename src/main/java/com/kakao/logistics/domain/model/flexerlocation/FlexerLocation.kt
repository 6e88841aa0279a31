/*
 * A latitude and longitude pair; either may be null.
 */
package com.kakao.logistics.domain.model.flexerlocation

data class FlexerLocation(
    val latitude: Double?,
    val longitude: Double?
)
