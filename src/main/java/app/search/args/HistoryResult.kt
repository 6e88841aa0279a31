/*
 * Bundles recent searches, recommended places, the favorites container and route history, which
 * defaults to empty when not supplied.
 */
package app.search.args

import app.favorite2.FavoritePlaceListContainer
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryData
import favorite.RecommendPlace

data class HistoryResult(
    val searchHistory: List<SearchHistoryData>,
    val recommend: List<RecommendPlace>,
    val favorites: FavoritePlaceListContainer,
    val routeHistory: List<RouteHistoryData> = emptyList(),
)
