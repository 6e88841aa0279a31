/*
 * Snapshot of booking map state whose camera bounds are computed once, when the instance is built,
 * so each copy with new values gets fresh bounds.
 */
package app.operation

import app.model3.Position
import app.model3.PushNotification
import booking.BookingStatus
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

data class OperationMapScene(
  val notiType: PushNotification.NotiType? = null,
  val status: BookingStatus? = null,
  val pickUpLatLng: LatLng? = null,
  val dropOffLatLng: LatLng? = null,
  val driverPosition: Position? = null,
) {
  // Frames the driver together with the stop that matters for the current status.
  val cameraBounds: LatLngBounds? = when {
    // Any missing point gives null bounds, even for a status that frames only one stop.
    pickUpLatLng == null  ||
    dropOffLatLng == null ||
    driverPosition == null -> null

    // Every other status, including null, also yields no bounds.
    status == BookingStatus.ARRIVING || status == BookingStatus.ARRIVED -> {
      // The driver position is turned into a LatLng before it is added to the bounds.
      LatLngBounds.builder()
        .include(pickUpLatLng)
        .include(LatLng(driverPosition.latitude, driverPosition.longitude))
        .build()
    }

    // Once on board, the frame moves from pick-up to drop-off.
    status == BookingStatus.ON_BOARD -> {
      LatLngBounds.builder()
        .include(LatLng(driverPosition.latitude, driverPosition.longitude))
        .include(dropOffLatLng)
        .build()
    }

    else -> null
  }
}
