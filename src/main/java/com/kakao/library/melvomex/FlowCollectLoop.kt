/*
 * Feeds the client's response flow to a ResultCollector, which resumes the continuation and
 * cancels the given scope when a message arrives.
 */
package com.kakao.library.melvomex

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import app.melvomex.model.RemoteCommand

internal class FlowCollectLoop(
    private val client: MelvoMexClient,
    private val continuation: CancellableContinuation<ReceiveResult>,
    private val command: RemoteCommand,
) {

    suspend fun run(scope: CoroutineScope) {
        client.responseFlow().collect(ResultCollector(continuation, scope, command))
        // If the flow completes without a message, this keeps waiting so the caller's timeout
        // still fires.
        awaitCancellation()
    }
}
