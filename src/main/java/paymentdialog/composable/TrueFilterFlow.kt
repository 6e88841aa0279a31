/*
 * Cold flow that passes on only the true values of source, wrapping each new collector in a
 * TrueFilterCollector.
 */
package paymentdialog.composable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val filterCollector = TrueFilterCollector(collector)
        source.collect(filterCollector)
    }
}
