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

internal class WithTimeoutCoroutine(
    private val continuation: CancellableContinuation<ReceiveResult>,
    private val client: MelvoMexClient,
    private val command: RemoteCommand,
    private val logTree: Timber.Tree,
) : AsyncLaunchCoroutine {

    /**
     * Waits up to 5000 ms for an UpdateCarStateReport, and releases client.mutex on exit whether
     * the report arrived, time ran out or the job was cancelled.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            try {
                withTimeout(5000L) {
                    CollectResultCoroutine(client, continuation, command)(this)
                }
            } catch (e: TimeoutCancellationException) {
                // On timeout the waiting caller is cancelled with the timeout exception instead of
                // being resumed.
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


    private class CollectResultCoroutine(
        private val client: MelvoMexClient,
        private val continuation: CancellableContinuation<ReceiveResult>,
        private val command: RemoteCommand,
    ) : AsyncLaunchCoroutine {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            client.responseFlow().collect(BleResultCollector(continuation, coroutineScope, command))
            // If the result flow completes without a report, the scope stays open until the report
            // or the timeout ends it.
            awaitCancellation()
        }

        /**
         * 블루투스 명령어 결과값을 수집하고 처리하기 위한 collector.
         * BleResultCollector 연산자는 emit 함수를 구현하여 ble 통신 결과를 수신한다.
         *
         * @param continuation 이는 해당 코루틴이 종료됨을 알려주는 객체로, resume 함수를 이용하여 결과값과 함께 상태 전이를 수행할 수 있다.
         * @param scope 결과값을 기다리는 코루틴 스코프. 결과값을 수신했을 때 이 스코프를 취소하여 대기를 종료한다.
         * @param command 본 시퀀스에서 전송한 리모트 커맨드의 종류
         */
        private class BleResultCollector(
            private val continuation: CancellableContinuation<ReceiveResult>,
            private val scope: CoroutineScope,
            private val command: RemoteCommand,
        ) : FlowCollector<ReceiveResult?> {
            override suspend fun emit(value: ReceiveResult?) {
                // Only UpdateCarStateReport ends the wait; all other results, null included, are
                // skipped.
                if (value is ReceiveResult.UpdateCarStateReport) {
                    continuation.resume(value)
                    // Cancelling the withTimeout scope stops the wait, and the outer finally then
                    // releases the mutex.
                    scope.cancel()
                    Timber.tag("OTO_PLUG_BLE").d("$command result: $value")
                }
            }
        }
    }
}
