/*
 * Holds a latitude and longitude pair as Doubles, compared by value.
 */
package com.kakao.japantaxi.domain.model

data class Point(
    val latitude: Double,
    val longitude: Double
)
