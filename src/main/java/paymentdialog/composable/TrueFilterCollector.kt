/*
 * Forwards only true values downstream; false emissions are dropped and never reach the next
 * collector.
 */
package paymentdialog.composable

import kotlinx.coroutines.flow.FlowCollector

class TrueFilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
