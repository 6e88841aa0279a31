/*
 * Wraps a Location flow as a LatLng flow, converting each value only while a collector is
 * collecting.
 */
package app.map.booking

import com.google.android.gms.maps.model.LatLng
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationLatLngFlow(
    private val source: Flow<Location>,
) : Flow<LatLng> {
    override suspend fun collect(collector: FlowCollector<LatLng>) {
        // Every collect call starts a new collection of source.
        source.collect(LocationToLatLngCollector(collector))
    }
}
