/*
 * Runs suspend blocks one at a time by holding one shared mutex around each.
 */
package app.concurrency

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutexExecutor {
    private val mutex = Mutex()

    suspend fun execute(block: suspend () -> Unit) {
        mutex.withLock { block() }
    }
}
