/*
 * Reacts to each signal that the chosen departure time is no longer available: it logs an
 * analytics event tagged with the fragment's screen name, shows a toast asking to adjust the time,
 * and then moves the standard time to the fastest available future time.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import analytics2.logTiara
import app.coupon.cards.SearchResultLogger
import app.home.items.DepartureTime
import app.resources8.StringIds
import com.kakao.t.library.integrated_search.presentation.result.BelveRoResultFragment
import kotlinx.coroutines.flow.FlowCollector
import app.ui.util.toast

class AvailabilityCollector(
    private val fragment: BelveRoResultFragment,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.tiaraTracker.logTiara(SearchResultLogger.respondToUnavailableTime(fragment.screenName))
        fragment.requireContext().toast(StringIds.integrated_search_result_adjust_available_time_message)
        fragment.updateStandardTime2(DepartureTime.FutureTime.fastestTimeAvailable)
    }
}
