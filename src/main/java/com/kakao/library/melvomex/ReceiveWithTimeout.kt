/*
 * Waits up to 5000 ms for the first ReceiveMessage on the client's response flow and resumes the
 * continuation with it, or cancels the continuation on timeout. The client's mutex is released
 * whenever the wait ends, and only coroutine cancellation escapes; other failures are logged.
 */
package com.kakao.library.melvomex

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeout
import app.melvomex.model.RemoteCommand
import timber.log.Timber

/**
 * 5초 안에 응답 메시지를 받지 못하면 continuation을 취소하고, 끝나면 잠금을 해제한다
 */
internal suspend fun CoroutineScope.receiveWithTimeout(
    client: MelvoMexClient,
    command: RemoteCommand,
    continuation: CancellableContinuation<ReceiveResult>,
    logTree: Timber.Tree
) {
    runCatching {
        try {
            withTimeout(5000L) {
                client.responseFlow().collect { result ->
                    if (result is ReceiveResult.ReceiveMessage) {
                        continuation.resume(result)
                        // Cancelling the timeout scope does not throw here, so the log line still
                        // runs; collection stops at the next suspension.
                        cancel()
                        Timber.tag("OTO_PLUG_BLE").d("$command result: $result")
                    }
                }
                // If the flow completes without a message, this keeps waiting so the timeout still
                // fires.
                awaitCancellation()
            }
        } catch (e: TimeoutCancellationException) {
            // The timeout is turned into cancellation of the caller's continuation instead of
            // propagating.
            continuation.cancel(e)
        } finally {
            // Runs on every exit path: message, timeout or cancellation.
            client.mutex.unlock()
        }
    }.onFailure {
        if (it is CancellationException) {
            throw it
        } else {
            logTree.w(it)
        }
    }
}
