/*
 * Logs any Trip status flow failure as a warning without emitting a replacement value.
 * Cancellation is rethrown instead, so the collecting coroutine still stops when cancelled.
 */
package com.brisavik.newbike.domain.service

import com.brisavik.newbike.domain.model.Trip
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * BikeTripService 여정 상태 Flow 오류 로깅
 */
internal class LogTripStatusError : suspend (FlowCollector<Trip>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Trip>, cause: Throwable) {
        if (cause is CancellationException) throw cause
        Timber.w(cause)
    }
}
