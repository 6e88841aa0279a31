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
        val item = PlaceItem.HistoryItem(data)
        // Returns a ResultItem with largePOI set when the history entry belongs to a large POI.
        val result = fragment.viewModel.checkLargePoi(item)

        // A large POI is only expanded in place when picking the origin.
        (result as? PlaceItem.ResultItem)?.data?.largePOI?.let {

            if (fragment.where2 != SearchTarget.Origin) {
                fragment.awaitPlaceSelection(PlaceItem.HistoryItem(data), fragment.where2)
            } else {

                fragment.viewModel.changeAdjustCenter(result)
                // Selection happens here without awaiting the picker.
                fragment.onPoiSelected(it, fromPositionOut = true)
            }
        } ?: kotlin.run {

            // No large POI: the plain history item goes to the picker for any target.
            fragment.awaitPlaceSelection(PlaceItem.HistoryItem(data), fragment.where2)
        }

        // Logged after every branch, with type "history".
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.TiaraEvent(
                action = "${fragment.screenName}_${fragment.getTargetLabel(fragment.where2)}_라이브지도",
                properties = mapOf("type" to "history"),
                sessionId = fragment.sessionId
            )
        )
    }

}
