/*
 * Discards any error from a Unit flow; nothing is logged or emitted downstream here.
 */
package app.wheel.call

import kotlinx.coroutines.flow.FlowCollector

class UnitFlowLogErrorHandler : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(downstream: FlowCollector<Unit>, error: Throwable) {
        // Upstream errors are ignored.
    }
}
