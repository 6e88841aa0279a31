package analytics3

import kotlinx.coroutines.delay

/**
 * ThrottledExecutor is a utility class that prevents a suspendable block
 * from being executed again until a specified delay has passed after its completion.
 *
 * @param throttleTimeMillis The delay in milliseconds before execution can occur again
 */
class ThrottledExecutor(private val throttleTimeMillis: Long = 1200L) {
    private var isRunning = false

    /**
     * Execute the given block if not currently running
     * After execution, prevent execution for the specified delay
     *
     * @param block The suspendable block to execute
     */
    suspend fun execute(block: suspend () -> Unit) {
        // Calls made while a block runs, or during the delay after it, are dropped rather than
        // queued.
        if (isRunning) return
        isRunning = true
        try {
            block()
            // The caller stays suspended through the delay, so execute returns about
            // throttleTimeMillis after block finishes.
            delay(throttleTimeMillis)
        } finally {
            isRunning = false
        }
    }
}
