/*
 * Cold flow that turns an Int flow into Booleans through PositiveIntCollector; each collect call
 * starts a new collection of source.
 */
package paymentdialog.composable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PositiveIntFlow(private val source: Flow<Int>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val intCollector = PositiveIntCollector(collector)
        source.collect(intCollector)
    }
}
