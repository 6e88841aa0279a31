package com.kakao.library.melvomex

import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.melvomex.model.RemoteCommand
import timber.log.Timber

internal class ScopedLaunchAndLock(
    private val client: MelvoMexClient,
    private val command: RemoteCommand,
    private val continuation: CancellableContinuation<ReceiveResult>,
    private val logTree: Timber.Tree,
) {

    // Starts the response timeout first, then sends the command while holding the client's lock.
    suspend fun run() {
        try {
            // Launched before the lock is taken, so the five-second wait also counts the time
            // spent waiting for the lock.
            val timeoutJob = client.launch {
                ScopedTimeoutCleanup(continuation, client, command, Timber).run()
            }
            try {
                client.mutex.lock(timeoutJob)
            } catch (e: CancellationException) {
                // The timeout job unlocks when it ends, so this command first waits its turn; the
                // job then releases this command's hold, never another command's.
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
                // On a failed send, stop the timeout, release the lock and pass the error to the
                // waiting caller.
                withContext(NonCancellable) { timeoutJob.cancelAndJoin() }
                if (client.mutex.holdsLock(timeoutJob)) client.mutex.unlock(timeoutJob)
                continuation.resumeWithException(e)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation is never swallowed by the catch below.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
