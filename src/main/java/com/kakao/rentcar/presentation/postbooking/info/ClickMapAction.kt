/*
 * State callback that tracks a map click and then opens MapActivity at the location that fits the
 * booking's status.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.presentation.map.MapActivity
import com.kakao.rentcar.vertical.VerticalTracking.ClickTracker

internal class ClickMapAction(private val fragment: PostBookingMainFragment) : Function1<PostBookingMainState, Unit> {

    override fun invoke(state: PostBookingMainState) {
        ClickTracker.clickMap(state.booking)
        // ON_BOARD shows the drop-off point; any other status, for example a status before pickup,
        // shows the pickup point.
        val location = if (state.booking.status == Booking.Status.ON_BOARD) state.booking.dropOff else state.booking.pickup
        val context = fragment.requireContext()
        // Coordinates, point of interest and address come from the chosen location, while the
        // booking id and status come from the booking itself.
        val intent = MapActivity.getIntent(
            context,
            location.latitude,
            location.longitude,
            location.poi,
            location.address,
            state.booking.id,
            state.booking.status
        )
        fragment.startActivity(intent)
    }
}
