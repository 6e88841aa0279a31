/*
 * Holds a named gate location as latitude and longitude Doubles.
 */
package com.kakao.splyt.data.dto

data class GateDto(
    val name: String,
    val latitude: Double,
    val longitude: Double
)
