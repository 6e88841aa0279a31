/*
 * Limits a command's wait for its response to five seconds by running FlowCollectLoop inside
 * withTimeout. A message resumes the continuation, a timeout cancels it, and either way the
 * client's mutex is unlocked afterwards.
 */
package com.kakao.library.melvomex

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import app.melvomex.model.RemoteCommand
import timber.log.Timber

internal class ScopedTimeoutCleanup(
    private val continuation: CancellableContinuation<ReceiveResult>,
    private val client: MelvoMexClient,
    private val command: RemoteCommand,
    private val logTree: Timber.Tree,
) {

    // Waits up to five seconds for the response; the client's lock is released in every case.
    suspend fun run() {
        try {
            try {
                withTimeout(5000L) {
                    // The withTimeout scope is handed down so a received message can cancel it
                    // early.
                    FlowCollectLoop(client, continuation, command).run(this)
                }
            } catch (e: TimeoutCancellationException) {
                // Whoever awaits the continuation receives the timeout exception as its
                // cancellation cause.
                continuation.cancel(e)
            } finally {
                client.mutex.unlock()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
