/*
 * Maps search results, places, history entries and booking locations into Location2 or
 * StyledLocation, and turns Location2 into history or styled forms. Most mappers copy fields one
 * to one. Missing data gets defaults: an empty placeId, ZoneType.ETC or a null imageUrl, and
 * history entries take the current clock time.
 */
package app.model3

import app.booking.model2.StyledLocation
import booking.BookingLocation
import com.kakao.galnemex.domain.model.remote.Place
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData

fun SearchData.toLocation() = Location2(
    name = name,
    latitude = geometry.location.lat,
    longitude = geometry.location.lng,
    formattedAddress = formattedAddress,
    placeId = placeId
)

/**
 * Tags the entry with product "G_TRIP" and stamps selectedAt with the current wall-clock
 * milliseconds, so repeated calls give different timestamps.
 */
fun Location2.toSearchHistoryData() = SearchHistoryData(
    product = "G_TRIP",
    target = this.searchTarget,
    selectedAt = System.currentTimeMillis(),
    type = SearchHistoryData.Type.PLACE,
    id = placeId,
    title = name,
    location = Location(this.latitude, this.longitude)
)

/**
 * name keeps the plain, unstyled name.
 */
fun Location2.toStyledLocation() = StyledLocation(
    styledName = this.name,
    name = name,
    latitude = this.latitude,
    longitude = this.longitude,
    formattedAddress = this.formattedAddress,
    placeId = this.placeId,
    zoneType = zoneType,
    imageUrl = imageUrl,
    searchTarget = this.searchTarget,
    isCurrentPosition = this.isCurrentPosition
)

fun Place.toLocation() = Location2(
    name = this.name,
    latitude = this.latitude,
    longitude = this.longitude,
    formattedAddress = this.address,
    placeId = this.placeId,
    imageUrl = this.imageUrl
)

/**
 * Wraps every case-sensitive match of keyword in double asterisks. For example, "Seoul Station"
 * with keyword "Seoul" gives "**Seoul** Station"; the plain name always comes from title.
 */
fun SearchResult.toStyledLocation(keyword: String): StyledLocation {
    // Only Place results keep their id and are styled from name; any other result is styled from
    // title and gets an empty placeId.
    return if (this is SearchResult.Place) {
        StyledLocation(
            styledName = name.replace(keyword, "**$keyword**"),
            name = title,
            latitude = location.lat,
            longitude = location.lng,
            formattedAddress = address,
            placeId = id,
            imageUrl = null
        )
    } else {
        StyledLocation(
            styledName = title.replace(keyword, "**$keyword**"),
            name = title,
            latitude = location.lat,
            longitude = location.lng,
            formattedAddress = address,
            placeId = "",
            imageUrl = null
        )
    }
}

fun SearchHistoryData.toLocation() = Location2(
    name = title,
    latitude = location.lat,
    longitude = location.lng,
    formattedAddress = address,
    placeId = id,
    imageUrl = null
)

/**
 * A null placeId becomes "" and a null zoneType becomes ZoneType.ETC; the caller supplies the
 * searchTarget.
 */
fun BookingLocation.toLocation(searchTarget: SearchTarget) = Location2(
    name = name,
    latitude = latitude,
    longitude = longitude,
    formattedAddress = address,
    placeId = placeId ?: "",
    zoneType = zoneType ?: ZoneType.ETC,
    imageUrl = null,
    searchTarget = searchTarget
)
