/*
 * Waits for the first ReceiveMessage on the client's response flow and resumes the caller's
 * continuation with it. After resuming, the collector cancels the waiting scope, which ends the
 * withTimeout block. If five seconds pass first, the continuation is cancelled with the timeout
 * exception instead. Either way the client's mutex is unlocked on exit, and failures other than
 * cancellation are logged rather than rethrown.
 */
package com.kakao.library.melvomex

import app.melvomex.model.RemoteCommand
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeout
import timber.log.Timber

internal class WithTimeoutCommandResultCoroutine(
    private val continuation: CancellableContinuation<ReceiveResult>,
    private val client: MelvoMexClient,
    private val command: RemoteCommand,
    private val logTree: Timber.Tree,
) : AsyncLaunchCoroutine {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            try {
                withTimeout(5000L) {
                    CollectCommandResultCoroutine(client, continuation, command)(this)
                }
            } catch (e: TimeoutCancellationException) {
                // Cancelling the continuation hands the timeout to the caller suspended on it.
                continuation.cancel(e)
            } finally {
                // Runs on success, on timeout and on outside cancellation alike; no owner is
                // passed to unlock.
                client.mutex.unlock()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }


    private class CollectCommandResultCoroutine(
        private val client: MelvoMexClient,
        private val continuation: CancellableContinuation<ReceiveResult>,
        private val command: RemoteCommand,
    ) : AsyncLaunchCoroutine {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            client.responseFlow().collect(CommandResultCollector(continuation, coroutineScope, command))
            // Only reached if the flow completes without a match; it keeps the block suspended
            // until the collector's cancel or the timeout ends it.
            awaitCancellation()
        }

        /**
         * 블루투스 명령어 결과값 중 CommandResult 를 수신하면 continuation 을 재개하고 대기 스코프를 취소한다.
         */
        private class CommandResultCollector(
            private val continuation: CancellableContinuation<ReceiveResult>,
            private val scope: CoroutineScope,
            private val command: RemoteCommand,
        ) : FlowCollector<ReceiveResult?> {
            override suspend fun emit(value: ReceiveResult?) {
                if (value is ReceiveResult.ReceiveMessage) {
                    continuation.resume(value)
                    scope.cancel()
                    Timber.tag("OTO_PLUG_BLE").d("$command result: $value")
                }
            }
        }
    }
}
