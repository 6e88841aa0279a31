/*
 * Handles a tap on a vehicle recall link by logging a Tiara event with the recall id, then opening
 * the recall URL in an external browser.
 */
package com.kakao.t.presentation.home.tabs

import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.logTiara
import app.links.VehicleRecall
import app.navigation.Navigation
import kotlinx.coroutines.CoroutineScope

internal class AffordanceLinkOpenAction(private val fragment: HomeTabMyCarFragment, private val recall: VehicleRecall) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val __fragment = fragment
        val tiara_id = "홈_마이카탭_리콜정보클릭"
        val properties = mapOf("id" to recall.id.toString())
        __fragment.tiaraTracker.logTiara(TiaraEvent(tiara_id, parameters = properties))
        // requireContext throws when the fragment is detached, and logging runs first, so the
        // event is recorded even then.
        __fragment.requireContext().startActivity(Navigation.openExternalBrowser(recall.url))
    }
}
