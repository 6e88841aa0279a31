/*
 * Turns search results, recommendations, favorites and history entries into the single
 * SearchAddress shape.
 */
package mapper3

import app.favorite2.FavoritePlace
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.searchhistory.SearchHistoryData
import favorite.RecommendPlace

/**
 * Uses the coordinates the caller passes in, not the result's own location; a Place keeps its id,
 * and any other result uses its address as the id.
 */
fun SearchResult.toSearchAddress(lat: Double, lng: Double): SearchAddress = SearchAddress(
    id = if (this is SearchResult.Place) id else address,
    lat = lat,
    lng = lng,
    title = title,
    subtitle = subtitle,
)

fun SearchResult.toSearchAddress(): SearchAddress = SearchAddress(
    id = if (this is SearchResult.Place) id else address,
    lat = location.lat,
    lng = location.lng,
    title = title,
    subtitle = subtitle,
)

fun RecommendPlace.toSearchAddress() = SearchAddress(
    id = id,
    lat = location.lat,
    lng = location.lng,
    title = this.title,
    subtitle = this.subtitle,
)

/**
 * The id is converted to text, and the address serves as the subtitle, as it does for history
 * entries.
 */
fun FavoritePlace.toSearchAddress(): SearchAddress = SearchAddress(
    id = id.toString(),
    lat = location.lat,
    lng = location.lng,
    title = title,
    subtitle = address,
)

fun SearchHistoryData.toSearchAddress() = SearchAddress(
    id = id,
    lat = location.lat,
    lng = location.lng,
    title = title,
    subtitle = address,
)
