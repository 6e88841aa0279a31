/*
 * Serializable snapshot of one call's position, speed and bearing, with an optional remaining
 * time.
 */
package com.kakao.taxi.model

import java.io.Serializable

data class AdvanceLocation(
    val callId: String,
    val latitude: Double,
    val longitude: Double,
    val speed: Float,
    val bearing: Float,
    val remainTime: Int?
) : Serializable
