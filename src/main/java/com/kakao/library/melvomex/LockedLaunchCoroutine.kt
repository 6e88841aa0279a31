package com.kakao.library.melvomex

import app.melvomex.model.RemoteCommand
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class LockedLaunchCoroutine(
        private val client: MelvoMexClient,
        private val command: RemoteCommand,
        private val continuation: CancellableContinuation<ReceiveResult>,
        private val logTree: Timber.Tree,
    ) : AsyncLaunchCoroutine {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            try {
                // The waiting job is launched before the command is sent, and that job releases
                // the mutex when a result arrives or 5 s pass.
                val timeoutJob = client.launch {
                    WithTimeoutCoroutine(continuation, client, command, Timber.Forest)(this)
                }
                try {
                    client.mutex.lock()
                    client.sendCommand(command)
                } catch (e: Exception) {
                    // After a failed send no result will come, so the waiter is stopped, the lock
                    // is released and the caller receives the exception.
                    timeoutJob.cancel()
                    client.mutex.unlock()
                    continuation.resumeWithException(e)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logTree.w(e)
            }
        }
    }
