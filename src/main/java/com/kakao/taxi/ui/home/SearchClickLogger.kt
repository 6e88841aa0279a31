/*
 * Handles a tap on a search result the same way history taps are handled. The route state checks
 * the result for a large POI, which opens only while the origin is being edited; otherwise the
 * result is selected as the target. One Tiara event typed as search follows.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.core.model.SearchResult
import com.kakao.taxi.ui.home.PlaceItem.ResultItem
import app.reservation.RideState.Edit.EditTarget
import app.taxi.tiara.addNewTiaraEventWithSessionId

class SearchClickLogger(private val fragment: EditFragment, private val result: SearchResult) {

    suspend operator fun invoke() {
        val checked = fragment.routeState.checkLargePoi(ResultItem(result))

        val largePoi = (checked as? ResultItem)?.data?.largePOI
        if (largePoi != null) {
            if (fragment.routeModel.target != EditTarget.ORIG) {
                fragment.selectTarget(ResultItem(result))
            } else {
                // The checked item is passed on rather than the raw result, because only the
                // checked item carries the large POI data.
                fragment.routeState.changeAdjustCenter(checked)
                fragment.showLargePoi(largePoi, true)
            }
        } else {
            fragment.selectTarget(ResultItem(result))
        }
        val screen = fragment.categoryTitle
        val element = "${fragment.categoryTitle}_${fragment.itemLabel}_${fragment.targetLabel(fragment.where)}_라이브지도"
        val props = mapOf("type" to "search")
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = element,
                customProps = props,
                sectionName = screen,
            )
        )
    }
}
