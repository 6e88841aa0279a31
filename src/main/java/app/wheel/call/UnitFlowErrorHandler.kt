package app.wheel.call

import HC.j_2

/**
 * Nothing is emitted to downstream, so no substitute value follows an error.
 */
class UnitFlowErrorHandler : suspend (j_2<Unit>, Throwable) -> Unit {
    override suspend fun invoke(downstream: j_2<Unit>, error: Throwable) {
        // Upstream errors are ignored.
    }
}
