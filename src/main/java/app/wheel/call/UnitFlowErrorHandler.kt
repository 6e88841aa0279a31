/*
 * Error handler for Unit flows that discards the throwable without emitting anything downstream.
 */
package app.wheel.call

import kotlinx.coroutines.flow.FlowCollector

class UnitFlowErrorHandler : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(downstream: FlowCollector<Unit>, error: Throwable) {
        // Upstream errors are ignored.
    }
}
