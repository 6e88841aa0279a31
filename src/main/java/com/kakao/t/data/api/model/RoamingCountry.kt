/*
 * Pairs a country code with a city name for roaming data.
 */
package com.kakao.t.data.api.model

data class RoamingCountry(
    val country_code: String,
    val city: String
)
