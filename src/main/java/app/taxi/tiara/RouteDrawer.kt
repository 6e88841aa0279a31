/*
 * Drives the map for one taxi call's route selection by delegating to MapController with the
 * call's origin and destination. init, addRoutePolyline and setRouteSelectPin launch on the
 * lifecycle coroutine scope, so their map work runs after the call returns and is cancelled with
 * that lifecycle. clear and clearAll run at once on the calling thread. clear removes only the
 * route polyline, while clearAll also removes both pins.
 */
package app.taxi.tiara

import android.graphics.Rect
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.keyboard.dpToPx
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiRouteSelectDetailData
import com.kakao.taxi.ui.home.MapController
import kotlinx.coroutines.launch

class RouteDrawer(
    val activity: FragmentActivity,
    val lifecycleScope: LifecycleCoroutineScope,
    val mapController: MapController,
    val taxiCall: TaxiCall
) {

    fun init() {
        lifecycleScope.launch {
            mapController.apply {
                // 지도 초기화
                moveMapCameraForAll(taxiCall.origin, taxiCall.destination, activity, true)
            }
        }
    }

    fun addRoutePolyline(routeValues: List<TaxiRouteSelectDetailData>, bestIndex: Int) {
        lifecycleScope.launch {
            mapController.apply {
                // This is set before the camera move below, with the Rect's top and bottom holding
                // 30dp and 208dp converted to pixels.
                setVisibleRect(Rect(0, activity.dpToPx(30), 0, activity.dpToPx(208)))
                addRouteSelectPolyline(routeValues, bestIndex)
                moveMapCameraForAll(taxiCall.origin, taxiCall.destination, activity, true)
            }
        }
    }

    fun setRouteSelectPin() {
        lifecycleScope.launch {
            mapController.apply {
                setAfterDispatchOriginPin(taxiCall.origin, activity, true)
                setAfterDispatchDestinationPin(taxiCall.destination, activity, true)
            }
        }
    }

    fun clear() {
        mapController.apply {
            removeRoutePolyLine()
        }
    }

    fun clearAll() {
        mapController.apply {
            removeAfterDispatchOriginPin()
            removeAfterDispatchDestinationPin()
            removeRoutePolyLine()
        }
    }

}
