/*
 * Handles a tap on a search-history entry. It asks the route state whether the entry resolves to a
 * large POI, then either opens that POI or selects the entry as the target, and finally sends one
 * Tiara event typed as history.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.taxi.ui.home.PlaceItem.HistoryDataItem
import com.kakao.taxi.ui.home.PlaceItem.ResultItem
import app.reservation.RideState.Edit.EditTarget
import app.taxi.tiara.addNewTiaraEventWithSessionId

class HistoryClickLogger(private val fragment: EditFragment, private val data: SearchHistoryData) {

    suspend operator fun invoke() {
        val checked = fragment.routeState.checkLargePoi(HistoryDataItem(data))

        val largePoi = (checked as? ResultItem)?.data?.largePOI
        if (largePoi != null) {
            // The large-POI view opens only while the origin is being edited; for any other target
            // the plain history item is selected instead.
            if (fragment.routeModel.target != EditTarget.ORIG) {
                fragment.selectTarget(HistoryDataItem(data))
            } else {
                fragment.routeState.changeAdjustCenter(checked)
                fragment.showLargePoi(largePoi, true)
            }
        } else {
            fragment.selectTarget(HistoryDataItem(data))
        }
        val screen = fragment.categoryTitle
        // The action name joins the category title, item label and target label with underscores,
        // then adds a fixed suffix.
        val element = "${fragment.categoryTitle}_${fragment.itemLabel}_${fragment.targetLabel(fragment.where)}_라이브지도"
        val props = mapOf("type" to "history")
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = element,
                customProps = props,
                sectionName = screen,
            )
        )
    }
}
