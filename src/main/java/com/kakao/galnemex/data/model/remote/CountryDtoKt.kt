/*
 * Maps a CountryDto to a Country, passing code then city.
 */
@file:JvmName("CountryDtoKt")

package com.kakao.galnemex.data.model.remote

import app.model3.Country

fun CountryDto.toCountry(): Country = Country(country_code, city)
