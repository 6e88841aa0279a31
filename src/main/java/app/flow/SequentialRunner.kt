/*
 * Serializes suspend blocks through one mutex, so each runs only after the previous one returns.
 */
package app.flow

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SequentialRunner {
    private val mutex = Mutex()

    /**
     * Not reentrant: calling afterPrevious from inside fn waits on itself forever.
     */
    suspend infix fun <T> afterPrevious(fn: suspend () -> T) = mutex.withLock {
        val r = fn()
        return@withLock r
    }
}
