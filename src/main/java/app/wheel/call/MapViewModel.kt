/*
 * Relays map commands from callers to observers through separate LiveData fields; Unit fields act
 * as bare triggers, the others carry a location, padding rectangle or flag.
 */
package app.wheel.call

import android.graphics.Rect
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.LatLng

class MapViewModel : BaseViewModel(), LifecycleObserver {
    val movedMapLocation = MutableLiveData<LatLng>()
    val updateMapPadding = MutableLiveData<Rect>()
    val updateLogoPosition = MutableLiveData<Boolean>()
    val updateCompassPositionCommand = MutableLiveData<Unit>()
    val updateCamera = MutableLiveData<Location>()
    val cameraMoveEnded = MutableLiveData<Unit>()
    fun initMovedMapLocation() {
        // Clears the last moved location so observers receive null.
        movedMapLocation.value = null
    }

    fun setMovedLocation(location: LatLng) {
        // postValue lets this be called off the main thread, unlike the other setters.
        movedMapLocation.postValue(location)
    }

    fun updateCamera(lat: Double, lng: Double) {
        updateCamera.value = Location(lat, lng)
    }

    fun updateCameraMoveEnded() {
        cameraMoveEnded.value = Unit
    }

    fun updateCompassPosition() {
        updateCompassPositionCommand.value = Unit
    }

    fun updateLogoPosition(isHideByButton: Boolean) {
        updateLogoPosition.value = isHideByButton
    }

    fun updateMapPadding(rect: Rect) {
        updateMapPadding.value = rect
    }

    fun updateMapPadding(top: Int, bottom: Int) {
        // Only vertical padding is set; left and right are zero.
        updateMapPadding.value = Rect(0, top, 0, bottom)
    }
}
