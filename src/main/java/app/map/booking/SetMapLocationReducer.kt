/*
 * Reducer that puts the async LatLng into currentLocation as is, so loading and failure states are
 * stored too.
 */
package app.map.booking

import com.airbnb.mvrx.Async
import com.google.android.gms.maps.model.LatLng
import com.kakao.galnemex.presentation.map.MapState

/**
 * 位置情報を currentLocation に反映。
 */
object SetMapLocationReducer : (MapState, Async<LatLng>) -> MapState {
    override fun invoke(state: MapState, location: Async<LatLng>): MapState {
        return state.copy(currentLocation = location)
    }
}
