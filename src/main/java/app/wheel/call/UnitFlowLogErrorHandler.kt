package app.wheel.call

import HC.j_2

/**
 * Nothing is logged or emitted to downstream when the upstream fails.
 */
class UnitFlowLogErrorHandler : suspend (j_2<Unit>, Throwable) -> Unit {
    override suspend fun invoke(downstream: j_2<Unit>, error: Throwable) {
        // Upstream errors are ignored.
    }
}
