/*
 * Opens the map screen at the pickup spot after reading the current payment state once. It uses
 * the shuttle's coordinates, POI and address when the shuttle info qualifies, and otherwise those
 * from the booking's pickup information.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import com.airbnb.mvrx.withState
import com.kakao.rentcar.rental.presentation.map.MapActivity

internal class PickupMapAction(
    val fragment: PaymentFragment,
) : () -> Unit {
    override fun invoke() = withState(fragment.paymentViewModel) {
        val pickupShuttleInfo = it.paymentExtraInfo.pickupShuttleInfo
        val lat: Double
        val lng: Double
        val poi: String?
        val address: String?
        // The shuttle pickup point is used only when the shuttle carries a message.
        if (pickupShuttleInfo != null && pickupShuttleInfo.infoMessage?.isNotBlank() == true) {
            lat = pickupShuttleInfo.lat
            lng = pickupShuttleInfo.lng
            poi = pickupShuttleInfo.poi
            address = pickupShuttleInfo.address
        } else {
            val pickupInformation = it.bookingPreparingData.pickupInformation
            lat = pickupInformation.lat
            lng = pickupInformation.lng
            poi = pickupInformation.poi
            address = pickupInformation.address
        }

        // requireContext throws if the fragment is not attached; the last two intent arguments are
        // passed as null.
        fragment.startActivity(MapActivity.getIntent(fragment.requireContext(), lat, lng, poi, address, null, null))
    }
}
