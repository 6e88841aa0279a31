package com.kakao.library.melvomex

import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
            client.mutex.lock(continuation)
            client.sendCommand(command)
        } catch (e: Exception) {
            // The receiver unlocks when it ends, so on failure this call first waits its turn if
            // it does not hold the lock yet; cancelling the receiver then releases this call's
            // hold, never another command's, and what is still held is released here. On success
            // the lock is still held on return.
            withContext(NonCancellable) {
                if (!client.mutex.holdsLock(continuation)) client.mutex.lock(continuation)
                timeout.cancelAndJoin()
            }
            if (client.mutex.holdsLock(continuation)) {
                client.mutex.unlock(continuation)
            }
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
