/*
 * Applies a picked place's search result to the search screen. It first shows the large POI name
 * and panel, and stops there if a large POI exists. Otherwise it stores the result, then either
 * hands a gate guide to the view model as a zoom target or draws the guide route and refreshes
 * marker visibility.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.SearchResult
import com.kakao.taxi.ui.home.PlaceItem.PlaceSource

/*
    publicInterface:
        - fun invoke(): 검색 결과 상태에 따라 라벨/게이트/가이드 오버레이를 업데이트하고 마커 가시성을 갱신합니다.
*/
internal class HandleSearchResultCoroutine(
    private val source: PlaceItem,
    private val fragment: SearchFragment
) {
    suspend operator fun invoke() {
        // Only these three item kinds carry a search result. Any other source yields null, so the
        // later steps run with no result.
        val result: SearchResult? = when (source) {
            is PlaceItem.ResultItem -> source.data
            is PlaceItem.SearchResultItem2 -> source.searchData
            is PlaceItem.HistoryItem -> source.searchData
            else -> null
        }
        result?.let {
            it.largePOI?.let { poi ->
                fragment.binding.largePoiCurrent.text = poi.name
            }
        }
        // The large POI panel is enabled only for places that come from search results, history or
        // suggestions.
        val poiEnabled = when(source.from){
            PlaceSource.SEARCH_RESULT,
            PlaceSource.SEARCH_HISTORY,
            PlaceSource.SEARCH_SUGGEST ->{
                true
            }
            else-> false
        }
        fragment.showLargePoi(source.location, result?.largePOI, poiEnabled)
        // With a large POI, searchResult keeps its previous value and no route is drawn.
        if (result?.largePOI != null) {
            return
        }
        fragment.searchResult = result
        when (val guide = result?.guide) {
            is Guide.Gate -> {
                // A gate guide ends the flow here, so the route is not drawn and marker visibility
                // is not updated.
                fragment.viewModel.setGate(
                    PlaceItem.ZoomLocationItem(guide.location, from = source.from)
                )
                return
            }

            else -> Unit
        }
        fragment.drawGuideRoute(result)
        fragment.updateMarkerVisibility()
    }
}
