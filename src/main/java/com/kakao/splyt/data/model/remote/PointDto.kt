/*
 * Latitude and longitude pair, marked serializable with kotlinx.serialization.
 */
package com.kakao.splyt.data.model.remote

import kotlinx.serialization.Serializable

/**
 * A plain class rather than a data class, so instances compare by reference and get no generated
 * copy.
 */
@Serializable
public class PointDto(
    public val latitude: Double,
    public val longitude: Double,
)
