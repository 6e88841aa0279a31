/*
 * Holds a country code with a latitude and longitude.
 */
package com.kakao.splyt.domain.model

data class Country(
    val code: String,
    val lat: Double,
    val lng: Double
)
