/*
 * Flow collector that completes a pending command wait with a ReceiveMessage result, then stops
 * its collection by cancelling the supplied scope.
 */
package com.kakao.library.melvomex

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import app.melvomex.model.RemoteCommand
import timber.log.Timber

internal class ResultCollector(
    private val continuation: CancellableContinuation<ReceiveResult>,
    private val scope: CoroutineScope,
    private val command: RemoteCommand,
) : FlowCollector<ReceiveResult?> {
    override suspend fun emit(value: ReceiveResult?) {
        // Null and other ReceiveResult values are skipped, so collection continues until a message
        // arrives.
        if (value is ReceiveResult.ReceiveMessage) {
            continuation.resumeWith(Result.success(value))
            scope.cancel()
            Timber.tag("OTO_PLUG_BLE").d("$command result: $value")
        }
    }
}
