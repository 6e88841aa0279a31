/*
 * Handles a picked search result the same way as a history entry. The result is checked for a
 * large POI, which is expanded in place for the origin or else selected on the map, and a live-map
 * event of type search is then logged.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import kotlinx.coroutines.CoroutineScope
import app.taxi.tiara.addNewTiaraEventWithSessionId
internal class SearchEventCoroutine(
    private val fragment: ReservationEditFragment,
    private val result: SearchResult
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val item = PlaceItem.ResultItem(result)
        // checkLargePoi suspends; only a ResultItem carrying a non-null largePOI takes the
        // expansion branch.
        val largePoiResult = fragment.placeViewModel.checkLargePoi(item)
        // A large POI is only expanded in place when picking the origin.
        (largePoiResult as? PlaceItem.ResultItem)?.data?.largePOI?.let {

            if (fragment.where != SearchTarget.Origin) {
                fragment.selectOnMap(PlaceItem.ResultItem(result), fragment.where)
            } else {

                // Recenters on the resolved large-POI item before its sub-places are shown.
                fragment.placeViewModel.changeAdjustCenter(largePoiResult)
                fragment.showLargePoi(it, true)
            }
        } ?: kotlin.run {

            // Runs when no large POI is found, selecting the plain search result for the current
            // target.
            fragment.selectOnMap(PlaceItem.ResultItem(result), fragment.where)
        }

        // Logged after either branch with the screen prefix as section name.
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${fragment.screenName}_${fragment.getTargetLabel(fragment.where)}_라이브지도",
                customProps = mapOf("type" to "search"),
                sectionName = fragment.screenPrefix
            )
        )
    }

}
