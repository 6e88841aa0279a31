package com.kakao.mdrt.presentation.reservation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] every time [owner] reaches [state], cancelling it when the lifecycle drops below it.
 */
internal class LifecycleRepeatLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    /**
     * Suspends until the owner is destroyed. Each time the state is reached again, the block runs
     * afresh.
     */
    suspend fun launch() {
        owner.repeatOnLifecycle(state) {
            // Uses this run's scope, which is cancelled when the lifecycle falls below the state.
            LifecycleRepeatBlock(block).invoke(this)
        }
    }
}
