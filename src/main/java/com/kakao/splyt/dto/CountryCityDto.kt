/*
 * Pairs a country code string with a city name string.
 */
package com.kakao.splyt.dto

data class CountryCityDto(
    val country_code: String,
    val city: String
)
