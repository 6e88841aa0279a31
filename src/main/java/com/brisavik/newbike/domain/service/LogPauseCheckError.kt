/*
 * Logs an ArrivalState flow failure as a warning and swallows it. Cancellation is rethrown so the
 * coroutine still stops, and nothing is emitted in its place.
 */
package com.brisavik.newbike.domain.service

import trip.state.ArrivalState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * BikeTripService Flow 오류 로깅
 */
internal class LogPauseCheckError : suspend (FlowCollector<ArrivalState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ArrivalState>, cause: Throwable) {
        if (cause is CancellationException) throw cause
        Timber.w(cause)
    }
}
