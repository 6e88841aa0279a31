/*
 * Runs as a suspending function that toggles interaction on the fragment's map controller around a
 * delay, with cancellation and other failures taking separate paths.
 */
package com.brisavik.newbike.presentation.home

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import timber.log.Timber

// Blocks map interaction for five seconds, then enables it again
class InteractionLockA(
    private val fragment: HomeFragment,
    private val logTree: Timber.Tree
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val mapController = fragment.mapController
            mapController.setEnableInteraction(false)
            // delay throws CancellationException if the coroutine is cancelled while it waits, and
            // the handler below catches it.
            delay(5000L)
        } catch (e: CancellationException) {
            // Interaction is enabled again before cancellation is rethrown.
            fragment.mapController.setEnableInteraction(true)
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
            return
        }
        try {
            fragment.mapController.setEnableInteraction(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
