/*
 * Cancels the given job when an ON_STOP lifecycle event arrives and ignores every other event.
 * Cancelling an already cancelled job does nothing.
 */
package com.kakao.t.presentation.home.tabs

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

internal class StopEventCollector(private val job: Job) : FlowCollector<Lifecycle.Event> {
    override suspend fun emit(value: Lifecycle.Event) {
        if (value == Lifecycle.Event.ON_STOP) {
            job.cancel()
        }
    }
}
