package com.kakao.library.melvomex

import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.melvomex.model.RemoteCommand
import timber.log.Timber

/**
 * 응답 수신 코루틴을 띄운 뒤 잠금을 얻고 명령을 전송한다.
 * 실패하면 수신 코루틴을 취소하고 잠금을 풀고 예외로 재개한다.
 */
internal suspend fun CoroutineScope.receiveWithLock(
    client: MelvoMexClient,
    command: RemoteCommand,
    continuation: CancellableContinuation<ReceiveResult>,
    logTree: Timber.Tree
) {
    runCatching {
        // Launched in the client's scope, so the receiver outlives this call. It is launched
        // before the lock is taken.
        val timeout = client.launch {
            receiveWithTimeout(
                client = client,
                command = command,
                continuation = continuation,
                logTree = logTree
            )
        }
        try {
            client.mutex.lock()
            client.sendCommand(command)
        } catch (e: Exception) {
            // On failure the receiver is cancelled and the lock released here. On success the lock
            // is still held on return.
            timeout.cancel()
            client.mutex.unlock()
            continuation.resumeWithException(e)
        }
    }.onFailure {
        // Cancellation is rethrown so the caller sees it. Any other failure is only logged.
        if (it is CancellationException) {
            throw it
        } else {
            logTree.w(it)
        }
    }
}
