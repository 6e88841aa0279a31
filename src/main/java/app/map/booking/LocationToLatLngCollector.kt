/*
 * Passes each Location downstream as a LatLng built from its lat and lng, one emission per value.
 */
package app.map.booking

import com.google.android.gms.maps.model.LatLng
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.flow.FlowCollector

class LocationToLatLngCollector(
    private val downstream: FlowCollector<LatLng>,
) : FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        downstream.emit(LatLng(value.lat, value.lng))
    }
}
