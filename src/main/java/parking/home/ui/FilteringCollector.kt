/*
 * Forwards to the wrapped collector only the values that are ParkingPush instances and drops every
 * other value.
 */
package parking.home.ui

import kotlinx.coroutines.flow.FlowCollector
import parking5.ParkingPush

class FilteringCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ParkingPush) {
            downstream.emit(value)
        }
    }
}
