/*
 * Wraps a ParkingPush flow so each collection goes through LifecycleFilteredCollector, which drops
 * values unless the view model's lifecycle target state is RESUMED.
 */
package parking.home.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import parking5.ParkingPush

/* RESUMED 상태에서만 값을 전달하는 플로우 */
internal class LifecycleFilteredFlow(
    private val source: Flow<ParkingPush>,
    private val viewModel: ParkingDeepLinkViewModel

): Flow<ParkingPush> {
    
    override suspend fun collect(collector: FlowCollector<ParkingPush>) {
        source.collect(LifecycleFilteredCollector(collector, viewModel))
    }
}
