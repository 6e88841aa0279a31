/*
 * Lists the screens the search flow can show as a sealed hierarchy, so a when over SearchScreen
 * covers every case without an else. Location carries default picks per target. Confirm holds
 * optional ends. Result and SubResult carry a route, and SubResult also keeps originResultFromTo.
 */
package com.kakao.t.library.integrated_search.presentation.viewmodel

import com.kakao.t.library.core.model.SearchTarget
import app.location.model.FromTo
import app.location.model.BelveRoLocation
import app.ride.BelveRoResult

sealed class SearchScreen {
    data class Location(
        val defaultLocation: Map<SearchTarget, BelveRoLocation?>,
        val searchTarget: SearchTarget
    ) : SearchScreen()
    data class Confirm(
        val origin: BelveRoLocation? = null,
        val destination: BelveRoLocation? = null
    ) : SearchScreen()
    data class Result(
        val fromTo: FromTo,
        val searchResult: BelveRoResult? = null
    ) : SearchScreen()
    data class SubResult(
        val fromTo: FromTo,
        val originResultFromTo: FromTo,
        val searchResult: BelveRoResult? = null
    ) : SearchScreen()
}
