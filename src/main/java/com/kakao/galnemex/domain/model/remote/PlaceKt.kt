/*
 * Copies each place DTO field, by position, into the domain Place.
 */
@file:JvmName("PlaceKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.PlaceDto

fun PlaceDto.toPlace(): Place
        = Place(name, image_url, place_id, latitude, longitude, country_code, city, address)
