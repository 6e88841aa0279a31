/*
 * Latitude and longitude with a bearing that is null when unknown.
 */
package com.kakao.galnemex.domain.model.remote

data class Position(
    val latitude: Double,
    val longitude: Double,
    val bearing: Double?
)
