/*
 * Maps each Int to a Boolean, true only for values above zero other than Int.MAX_VALUE, and emits
 * it downstream; for example 0 and -3 give false, 40 gives true.
 */
package paymentdialog.composable

import kotlinx.coroutines.flow.FlowCollector

class PositiveIntCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val isPositive = value > 0 && value != Int.MAX_VALUE
        downstream.emit(isPositive)
    }
}
