/*
 * Fetches the Firebase installation ID and the messaging token, and deletes the token, in
 * callback, blocking and suspend forms. Token fetches and deletions go through one SerialExecutor,
 * so only one messaging task runs at a time. Each queued runnable starts a task, and the next
 * runnable starts only when that task's completion listener calls scheduleNext. ID requests skip
 * this queue and complete on a fresh single-thread executor. Failed tasks are reported as null, or
 * as false for deletion.
 */
package app.media2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import java.util.LinkedList
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

object FirebaseIdentifiers {
    private val serialExecutor = SerialExecutor()

    /**
     *  登録された Runnable を一つずつ順番に実行する Executor（次の実行は scheduleNext で開始する）
     */
    class SerialExecutor : Executor {
        private val worker = Executors.newSingleThreadExecutor()
        private val queue = LinkedList<Runnable>()
        var active: Runnable? = null
        @Synchronized
        override fun execute(command: Runnable) {
            queue.offer(command)
            // Work starts only when idle. Otherwise the command waits until the current task's
            // listener calls scheduleNext.
            if (active == null) {
                scheduleNext()
            }
        }

        @Synchronized
        fun scheduleNext() {
            // Active is set to the polled value even when that value is null, so after the queue
            // drains the next execute call starts work again.
            if (queue.poll().also { active = it } != null) {
                worker.execute(active)
            }
        }
    }

    fun getIdAsync(callback: (String?) -> Unit) {
        //追加のスレッド作成用 executor （メインスレッドでのコールバックを防ぐ）
        Executors.newSingleThreadExecutor()
            .let { service ->
                FirebaseInstallations.getInstance().id
                    .addOnCompleteListener(service) { task ->
                        deliverResult(task, callback)
                        // The executor serves exactly one callback, so it is shut down here to let
                        // its thread end.
                        service.shutdown()
                    }
            }
    }

    /**
     * Blocks the calling thread until the ID callback fires.
     */
    fun getIdSync(): String? = runBlocking { getIdSuspend() }

    private suspend fun getIdSuspend(): String? =
        suspendCoroutine { continuation ->
            getIdAsync { token ->
                continuation.resume(token)
            }
        }

    fun getTokenAsync(callback: (String?) -> Unit) =
        serialExecutor.execute {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    serialExecutor.scheduleNext()
                    deliverResult(task, callback)
                }
        }

    /** suspend 版 */
    private suspend fun getTokenSuspend(): String? =
        suspendCoroutine { continuation ->
            getTokenAsync { token ->
                continuation.resume(token)
            }
        }

    @Throws(InterruptedException::class)
    fun getTokenSync(): String? = runBlocking { getTokenSuspend() }

    /**
     * Suspends until deletion finishes and resumes with whether the task succeeded.
     */
    suspend fun deleteToken(): Boolean =
        suspendCancellableCoroutine { suspendCallback ->
            serialExecutor.execute(DeleteTokenRunnable(suspendCallback))
        }

    private class DeleteTokenRunnable(
        private val continuation: CancellableContinuation<Boolean>,
    ) : Runnable {
        override fun run() {
            FirebaseMessaging.getInstance().deleteToken()
                .addOnCompleteListener(DeleteTokenListener(continuation))
        }
    }

    private class DeleteTokenListener<TResult>(
        private val continuation: CancellableContinuation<Boolean>
    ) : OnCompleteListener<TResult> {
        override fun onComplete(task: Task<TResult>) {
            // Moves the serial queue on before resuming the caller, mirroring the token fetch
            // path.
            serialExecutor.scheduleNext()
            return continuation.resume(task.isSuccessful)
        }
    }

    private fun deliverResult(task: Task<String>, callback: (String?) -> Unit) {
        // Task.result is read only on success, because reading it from a failed task throws.
        if (task.isSuccessful) {
            callback(task.result)
        } else {
            callback(null)
        }
    }
}
