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
 * 대기 코루틴을 띄운 뒤 잠금을 얻고 명령을 전송한다.
 * 실패하면 대기 코루틴을 취소하고 잠금을 풀고 예외로 재개한다.
 */
internal suspend fun CoroutineScope.sendWithLock(
    client: MelvoMexClient,
    command: RemoteCommand,
    continuation: CancellableContinuation<ReceiveResult>,
    logTree: Timber.Tree,
) {
    runCatching {
        // Launched in the client's scope rather than this one, so the waiter outlives this call.
        // It is launched before the lock is taken.
        val timeout = client.launch {
            WithTimeoutCoroutine(
                continuation = continuation,
                client = client,
                command = command,
                logTree = logTree
            )(this)
        }
        try {
            client.mutex.lock(continuation)
            client.sendCommand(command)
        } catch (e: Exception) {
            // The waiter unlocks when it ends, so on failure this call first waits its turn if it
            // does not hold the lock yet; cancelling the waiter then releases this call's hold,
            // never another command's, and what is still held is released here. On success the
            // lock stays held after return.
            withContext(NonCancellable) {
                if (!client.mutex.holdsLock(continuation)) client.mutex.lock(continuation)
                timeout.cancelAndJoin()
            }
            if (client.mutex.holdsLock(continuation)) client.mutex.unlock(continuation)
            continuation.resumeWithException(e)
        }
    }.onFailure {
        // Cancellation is rethrown so the caller sees it. Other failures, including a second
        // resume, are only logged.
        if (it is CancellationException) {
            throw it
        } else {
            logTree.w(it)
        }
    }
}
