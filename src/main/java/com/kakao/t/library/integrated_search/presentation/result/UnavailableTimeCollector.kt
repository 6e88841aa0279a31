/*
 * Handles each unavailable-time signal by logging an analytics event, showing a toast, and then
 * moving the standard time to the fastest available future time.
 */
package com.kakao.t.library.integrated_search.presentation.result

import analytics2.logTiara
import android.content.Context
import app.coupon.cards.SearchResultLogger
import app.ui.util.toast
import app.home.items.DepartureTime
import kotlinx.coroutines.flow.FlowCollector
import app.resources8.StringIds

internal class UnavailableTimeCollector(private val fragment: BelveRoResultFragment) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.tiaraTracker.logTiara(SearchResultLogger.respondToUnavailableTime(fragment.screenName))

        // requireContext throws if the fragment is no longer attached.
        val context: Context = fragment.requireContext()
        context.toast(StringIds.integrated_search_result_adjust_available_time_message)

        // After this replacement, later polls check the new value.
        fragment.updateStandardTime2(DepartureTime.FutureTime.fastestTimeAvailable)
    }
}
