/*
 * Device selection callback that first passes the device and flag on to onSelected, then launches
 * a coroutine in scope to animate the map camera. The camera target ignores the device passed in:
 * it always comes from reservation.device.location at the stored zoom, with tilt and rotation set
 * to 0.
 */
package app.reservation.dialog

import app.attribution.toMapPoint
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Reservation
import app.kakaomap2.build
import kakao.map.compose2.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeviceSelectedAction(
    private val onSelected: (Device, Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val cameraState: CameraPositionState,
    private val reservation: Reservation,
    private val zoom: Int
) : (Device, Boolean) -> Unit {
    override fun invoke(device: Device, selected: Boolean) {
        onSelected(device, selected)

        // Moves the camera back to the reserved device.
        scope.launch {
            val builder = CameraPosition.Builder()
                .setPosition(reservation.device.location.toMapPoint())
                .setZoomLevel(zoom)
                .setTiltAngle(0.0)
                .setRotationAngle(0.0)

            val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                builder.build()
            )

            // The move runs in the launched coroutine, so invoke returns without waiting for the
            // animation.
            val animation = CameraAnimation.from(300)
            cameraState.move(cameraUpdate, animation)
        }
    }
}
