/*
 * Handles a failed Trip flow by logging the cause as a warning and swallowing it. Cancellation is
 * rethrown so cancelling still ends the coroutine, and no value is emitted.
 */
package com.brisavik.newbike.domain.service

import com.brisavik.newbike.domain.model.Trip
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * BikeTripService 여정 Flow 오류 로깅
 */
internal class LogTripFlowError : suspend (FlowCollector<Trip>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Trip>, cause: Throwable) {
        if (cause is CancellationException) throw cause
        Timber.w(cause)
    }
}
