/*
 * Toggles interaction on the fragment's map controller around a suspending delay, rethrowing
 * cancellation and logging other failures as warnings through the given Timber tree.
 */
package com.brisavik.newbike.presentation.home

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import timber.log.Timber

// Blocks map interaction for five seconds, then enables it again
class InteractionLockB(
    private val fragment: HomeFragment,
    private val logTree: Timber.Tree
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.mapController.setEnableInteraction(false)
            delay(5000L)
        } catch (e: CancellationException) {
            // runCatching swallows any error from re-enabling, so the cancellation caught here is
            // still the exception rethrown.
            runCatching { fragment.mapController.setEnableInteraction(true) }
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
            return
        }
        try {
            fragment.mapController.setEnableInteraction(true)
        } catch (e: CancellationException) {
            // Cancellation during the re-enable is rethrown rather than logged.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
