package app.ui.common2

import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.t.library.core.model.LatLng

/**
 * Sample pickup station and parking shown by the pickup station section's preview.
 */
internal object PREVIEW_DATA {
    val pickupStation = Booking.Station(
        id = "0",
        name = "Sample station",
        address = "Sample address",
        latLng = LatLng(37.394199, 127.1102044),
    )

    val parking = Booking.Parking(
        memo = "Sample parking memo",
        imageUrl = null,
    )
}
