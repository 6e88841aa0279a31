/*
 * Waits at most five seconds for a command's response, collecting through FlowCollectLoop under
 * withTimeout. A message completes the continuation, a timeout cancels it, and the client's mutex
 * is unlocked in either case.
 */
package com.kakao.library.melvomex

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import app.melvomex.model.RemoteCommand
import timber.log.Timber

internal class TimeoutCleanup(
    private val continuation: CancellableContinuation<ReceiveResult>,
    private val client: MelvoMexClient,
    private val command: RemoteCommand,
    private val logTree: Timber.Tree,
) {

    // Waits up to five seconds for the response; the client's lock is released in every case.
    suspend fun run() {
        try {
            try {
                // Passing the timeout block's scope lets ResultCollector cancel it once a message
                // arrives.
                withTimeout(5000L) { FlowCollectLoop(client, continuation, command).run(this) }
            } catch (e: TimeoutCancellationException) {
                continuation.cancel(e)
            } finally {
                client.mutex.unlock()
            }
        } catch (e: CancellationException) {
            // Cancellation, including the one ResultCollector triggers, is rethrown rather than
            // logged.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
