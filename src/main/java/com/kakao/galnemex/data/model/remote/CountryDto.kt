/*
 * Holds a country code and a city as two strings.
 */
package com.kakao.galnemex.data.model.remote

data class CountryDto(
    val country_code: String,
    val city: String
)
