package com.brisavik.newbike.presentation.home

import androidx.lifecycle.withResumed
import kotlinx.coroutines.delay

class DelayedRefreshCoroutine(
    val fragment: HomeFragment,
) {
    suspend operator fun invoke() {
        // Waits 300 ms first. Cancellation during the delay skips the camera move entirely.
        delay(300L)
        val lifecycle = fragment.lifecycle
        // Runs right away when already resumed, otherwise waits until the lifecycle reaches RESUMED.
        lifecycle.withResumed(RefreshAfterLifecycleAction(fragment))
    }
}
