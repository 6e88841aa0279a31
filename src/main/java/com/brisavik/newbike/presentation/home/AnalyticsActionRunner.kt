/*
 * Hands a stored action to the fragment's analyticsLogger.execute whenever the suspending run
 * method is called.
 */
package com.brisavik.newbike.presentation.home

import kotlinx.coroutines.CoroutineScope

class AnalyticsActionRunner(
    private val fragment: HomeFragment,
    private val action: () -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        fragment.analyticsLogger.execute { action() }
    }
}
