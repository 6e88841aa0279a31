/*
 * Plain value type pairing a country code with a city name.
 */
package com.kakao.galnemex.domain.model.remote

data class Country(
    val countryCode: String,
    val city: String
)
