/*
 * Runs the unavailable-time polling only while the fragment is resumed and restarts it on each
 * resume. A failure other than cancellation is logged as a warning, and polling then stays
 * stopped.
 */
package com.kakao.t.library.integrated_search.presentation.result

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class ResultLifecycleCollector(
    private val fragment: BelveRoResultFragment,
    private val logTree: Timber.Tree
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        try {
            fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED,
                AvailableTimeCollectorTask(fragment))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
