/*
 * Converts search results, places, search history and booking locations into the shared Location2
 * model through extension functions that copy name, coordinates, address and place id. A source
 * that may lack an address or id gets an empty string instead. Only the booking conversion sets a
 * search target and an airport flag.
 */
@file:JvmName("LocationKt")

package com.kakao.galnemex.domain.model.local

import app.model3.Location2
import com.kakao.galnemex.domain.model.remote.Place
import com.kakao.galnemex.domain.model.remote.SearchData
import com.kakao.galnemex.domain.model.remote.booking.BookingLocation
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData

internal fun SearchData.toLocation() = Location2(
    name = name,
    latitude = geometry.location.lat,
    longitude = geometry.location.lng,
    formattedAddress = formattedAddress,
    placeId = placeId
)

internal fun SearchResult.Place.toLocation() = Location2(
    name = name,
    latitude = location.lat,
    longitude = location.lng,
    formattedAddress = address,
    placeId = id
)

internal fun Place.toLocation() = Location2(
    name = name,
    latitude = latitude,
    longitude = longitude,
    formattedAddress = address,
    placeId = placeId,
    imageUrl = imageUrl
)

/**
 * Unlike the overload above, this uses title. Only a Place result supplies an id; any other result
 * kind gets an empty placeId.
 */
internal fun SearchResult.toLocation() =
    if (this is SearchResult.Place) Location2(
        name = title,
        latitude = location.lat,
        longitude = location.lng,
        formattedAddress = address,
        placeId = id
    ) else Location2(
        name = title,
        latitude = location.lat,
        longitude = location.lng,
        formattedAddress = address,
        placeId = ""
    )

/**
 * A null address becomes an empty string.
 */
internal fun SearchHistoryData.toLocation() = Location2(
    name = title,
    latitude = location.lat,
    longitude = location.lng,
    formattedAddress = address ?: "",
    placeId = id
)

/**
 * A null placeId becomes empty, and isGuamAirport is true only when placeType is AIRPORT.
 */
internal fun BookingLocation.toLocation(searchTarget: SearchTarget) = Location2(
    name = name,
    latitude = latitude,
    longitude = longitude,
    formattedAddress = address,
    placeId = placeId ?: "",
    searchTarget = searchTarget,
    isGuamAirport = placeType == BookingLocation.BookingPlaceType.AIRPORT
)
