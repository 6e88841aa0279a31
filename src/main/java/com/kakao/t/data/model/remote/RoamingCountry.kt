/*
 * Pairs a country code with a city name.
 */
package com.kakao.t.data.model.remote

data class RoamingCountry(
    val country_code: String,
    val city: String
)
