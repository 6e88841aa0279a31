/*
 * Copies a CountryDto's two fields into a Country unchanged, without validation.
 */
@file:JvmName("CountryKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.CountryDto

fun CountryDto.toCountry(): Country =
    Country(countryCode = country_code,
        city = city)
