/*
 * Handles a tapped search-history entry on the reservation edit screen. It asks the place view
 * model whether the entry resolves to a large POI, then either expands that POI or selects the
 * entry on the map, and finally logs a live-map analytics event tagged as history.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlinx.coroutines.CoroutineScope
import app.taxi.tiara.addNewTiaraEventWithSessionId
internal class HistoryEventCoroutine(
    private val fragment: ReservationEditFragment,
    private val data: SearchHistoryData
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val item = PlaceItem.HistoryDataItem(data)
        // checkLargePoi suspends here; only a PlaceItem.ResultItem result with a non-null largePOI
        // enters the expansion branch.
        val result = fragment.placeViewModel.checkLargePoi(item)

        // A large POI is only expanded in place when picking the origin.
        (result as? PlaceItem.ResultItem)?.data?.largePOI?.let {

            if (fragment.where != SearchTarget.Origin) {
                fragment.selectOnMap(PlaceItem.HistoryDataItem(data), fragment.where)
            } else {

                fragment.placeViewModel.changeAdjustCenter(result)
                fragment.showLargePoi(it, true)
            }
        } ?: kotlin.run {

            // Runs when the check yields no large POI, selecting the history entry itself for the
            // current target.
            fragment.selectOnMap(PlaceItem.HistoryDataItem(data), fragment.where)
        }

        // Logged after either branch; the action name joins the screen name, the target label and
        // the live-map suffix.
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${fragment.screenName}_${fragment.getTargetLabel(fragment.where)}_라이브지도",
                customProps = mapOf("type" to "history"),
                sectionName = fragment.screenPrefix
            )
        )
    }

}
