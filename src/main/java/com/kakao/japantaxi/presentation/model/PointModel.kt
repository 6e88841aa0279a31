/*
 * Holds one latitude and longitude pair as plain Double values.
 */
package com.kakao.japantaxi.presentation.model

data class PointModel(
    val latitude: Double,
    val longitude: Double
)
