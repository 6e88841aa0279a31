/*
 * On a map click, records the event and opens the map screen for one of the booking's places,
 * passing its coordinates, poi, address, the booking id and the status. While the car is on board
 * it shows the drop-off point; for any other status, such as before pickup, it shows the pickup
 * point.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.sharing.tiara.TiaraTracker.BookingTracker
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.presentation.map.MapActivity

internal class MapClickAction(private val fragment: PostBookingMainFragment) : (PostBookingMainState) -> Unit {
    override fun invoke(it: PostBookingMainState) {
        // Tracking runs before navigation, so the click is recorded even if requireContext below
        // throws.
        BookingTracker.clickMap(it.booking)
        // 대여 중일때는 반납지점 지도 페이지로 이동합니다. 대여 중이 아닐때는 픽업지점으로 이동합니다.
        val pin = if (it.booking.status == Booking.Status.ON_BOARD) it.booking.dropOff else it.booking.pickup
        val context = fragment.requireContext()
        fragment.startActivity(
            MapActivity.getIntent(
                context,
                pin.latitude,
                pin.longitude,
                pin.poi,
                pin.address,
                it.booking.id,
                it.booking.status,
            )
        )
    }
}
