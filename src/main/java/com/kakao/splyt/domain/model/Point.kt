/*
 * Serializable geographic position given as latitude and longitude Doubles.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class Point(
    val latitude: Double,
    val longitude: Double
) : Serializable
