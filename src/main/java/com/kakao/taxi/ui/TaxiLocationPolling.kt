/*
 * Fetches the taxi location for the call that is current at each tick, first after five seconds,
 * until collection is cancelled.
 */
package com.kakao.taxi.ui

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.rx2.asFlow

// Refreshes the taxi location every 5 seconds.
suspend fun RidingActivity.pollTaxiLocation() {
    Observable.interval(5L, 5L, TimeUnit.SECONDS).asFlow().collect {
        viewModel.fetchTaxiLocation(currentCall)
    }
}
