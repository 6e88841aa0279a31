/*
 * Returns the fragment's map controller as it is at each call.
 */
package com.kakao.parking.presentation.home

import app.map8.MapController

internal class ParkingLotIndexProvider(
    private val fragment: ParkingHomeFragment
) : () -> MapController {
    override fun invoke(): MapController {
        return fragment.mapController
    }
}
