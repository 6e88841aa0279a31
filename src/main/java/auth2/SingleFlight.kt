/*
 * Lets callers share one running coroutine through a single atomic slot holding the registered
 * Deferred: cancelPreviousThenRun cancels whatever is registered and runs its own block, while
 * joinPreviousOrRun awaits a registered job rather than starting a new one. Both create a lazy
 * async, attach a handler that empties the slot only if it still holds that job, then retry
 * compareAndSet until the job is registered.
 */
package auth2

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield

/** Ensures only one instance of a coroutine is running at a time */
internal class SingleFlight<T> {

    private val current = AtomicReference<Deferred<T>?>(null)

    suspend fun cancelPreviousThenRun(block: suspend () -> T): T {
        current.get()?.cancelAndJoin()

        return coroutineScope {
            val c = async(start = CoroutineStart.LAZY) { block() }

            // Clearing only on a match keeps a finished job from removing a newer registration.
            c.invokeOnCompletion { current.compareAndSet(c, null) }

            while (!current.compareAndSet(null, c)) {
                current.get()?.cancelAndJoin()

                yield()
            }

            c.await()
        }
    }

    suspend fun joinPreviousOrRun(block: suspend () -> T): T {
        current.get()?.let { return it.await() }

        return coroutineScope {
            val c = async(start = CoroutineStart.LAZY) { block() }

            c.invokeOnCompletion { current.compareAndSet(c, null) }

            while (!current.compareAndSet(null, c)) {
                val previous = current.get()

                if (previous != null) {
                    // The lazy job never started, so cancelling it just discards it before
                    // awaiting the winner.
                    c.cancel()
                    return@coroutineScope previous.await()
                }

                yield()
            }

            c.await()
        }
    }
}
