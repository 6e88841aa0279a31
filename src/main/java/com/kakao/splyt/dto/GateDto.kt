/*
 * Holds a named gate with its latitude and longitude as doubles.
 */
package com.kakao.splyt.dto

data class GateDto(
    val name: String,
    val latitude: Double,
    val longitude: Double
)
