/*
 * Pairs a country code with a city name in a read-only data class.
 */
package com.kakao.splyt.data.model.remote

data class CountryCityDto(
    val country_code: String,
    val city: String
)
