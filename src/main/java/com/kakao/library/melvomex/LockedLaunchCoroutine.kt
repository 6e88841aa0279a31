/*
 * Sends one remote command under the client's mutex, locking it with a freshly launched timeout
 * job as owner; that job waits up to five seconds for an UpdateCarStateReport, resumes the
 * caller's continuation with it and unlocks the mutex when it ends. If waiting for the lock is
 * cancelled, or sending throws, the job is cancelled and joined before any hold it still has is
 * dropped. Send errors reach the caller through the continuation; other non-cancellation errors
 * are only logged.
 */
package com.kakao.library.melvomex

import app.melvomex.model.RemoteCommand
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class LockedLaunchCoroutine(
        private val client: MelvoMexClient,
        private val command: RemoteCommand,
        private val continuation: CancellableContinuation<ReceiveResult>,
        private val logTree: Timber.Tree,
    ) : AsyncLaunchCoroutine {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            try {
                val timeoutJob = client.launch {
                    WithTimeoutCoroutine(continuation, client, command, Timber.Forest)(this)
                }
                try {
                    client.mutex.lock(timeoutJob)
                } catch (e: CancellationException) {
                    // The timeout job unlocks when it ends, so this command first waits its
                    // turn; the job then releases this command's hold, never another command's.
                    withContext(NonCancellable) {
                        client.mutex.lock(timeoutJob)
                        timeoutJob.cancelAndJoin()
                        if (client.mutex.holdsLock(timeoutJob)) client.mutex.unlock(timeoutJob)
                    }
                    throw e
                }
                try {
                    client.sendCommand(command)
                } catch (e: Exception) {
                    // Joining lets the job's finally block unlock first, so the holdsLock check
                    // below skips a second release.
                    withContext(NonCancellable) { timeoutJob.cancelAndJoin() }
                    if (client.mutex.holdsLock(timeoutJob)) client.mutex.unlock(timeoutJob)
                    continuation.resumeWithException(e)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logTree.w(e)
            }
        }
    }
