package com.brisavik.newbike.presentation.home

import androidx.lifecycle.withResumed

class LifecycleResumeCoroutine(
    private val fragment: HomeFragment,
) {

    /**
     * If the lifecycle reaches DESTROYED first, the block never runs and the flag stays unset.
     */
    suspend operator fun invoke() {
        val lifecycle = fragment.lifecycle
        // Runs at once when already resumed, otherwise waits for RESUMED on the immediate main dispatcher
        lifecycle.withResumed {
            fragment.shouldRefreshHomeDialogState = true
        }
    }
}
