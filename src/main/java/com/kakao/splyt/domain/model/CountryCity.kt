/*
 * Serializable country and city pair built from CountryCityDto.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.CountryCityDto
import java.io.Serializable

data class CountryCity (
    val country : String,
    val city : String
) : Serializable

/**
 * country_code becomes country, and city is copied unchanged.
 */
fun CountryCityDto.toCountryCity() : CountryCity {
    return CountryCity(country = country_code, city = city)
}
