/*
 * Suspend function requesting a car route from fromLatLng to the state's call destination when
 * withReservation is set, otherwise to its origin, passing the call id and any waypoints.
 */
package afterdispatch

import com.kakao.taxi.model.RouteInfo
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

class RouteCarFetcher(
    private val viewModel: AfterDispatchingViewModel2,
    private val fromLatLng: String,
    private val withReservation: Boolean,
    private val state: AfterDispatchingState,
    private val taxiCall: TaxiCall
) : suspend () -> RouteInfo {
    override suspend fun invoke(): RouteInfo {
        val toLatLng = if (withReservation) state.taxiCall!!.destination.latLng() else state.taxiCall!!.origin.latLng()
        val optionDesc = true
        val id = state.taxiCall!!.id
        // Reserved waypoints not yet passed, as "lat,lng"
        val paths = if (withReservation) {
            // Waypoints come from the taxiCall parameter while destination and id come from
            // state.taxiCall; a missing reservation or route list yields an empty list.
            taxiCall.reservation?.routes?.filter { !it.passed }?.map { "${it.lat}" + "," + "${it.lng}" }
                ?.let {
                    ArrayList(it)
                } ?: arrayListOf()
        } else {
            arrayListOf()
        }

        return viewModel.getRouteUseCase.getRouteCar(fromLatLng, toLatLng, id, optionDesc, paths)
    }
}
