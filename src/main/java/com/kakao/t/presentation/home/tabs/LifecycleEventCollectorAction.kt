/*
 * Collects the fragment's view-lifecycle events and cancels the supplied job when ON_STOP is seen.
 * viewLifecycleOwner must exist when this starts.
 */
package com.kakao.t.presentation.home.tabs

import androidx.lifecycle.eventFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class LifecycleEventCollectorAction(private val fragment: HomeTabMyCarFragment, private val job: Job) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.lifecycle.eventFlow.collect(StopEventCollector(job))
    }
}
