/*
 * Opens PickupStationMapActivity for the booking's start station, tagged PRE_USE or IN_USE
 * according to the booking's isPreUse flag.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.kakao.rentcar.sharing.presentation.detail.station.map.PickupStationMapActivity
import app.sharing.tiara.SharingTiaraLogger.UsageStage
import unnamed.toStation

internal class StartStationMapLauncher(
    private val fragment: UseFragment
) : (UseState) -> Unit {
    override fun invoke(state: UseState) {
        // startStation is used here without a null check, whereas LaunchRouteStateHandler checks
        // the end station for null.
        val station = state.booking.startStation.toStation()
        val context = fragment.requireContext()
        // Uses the same mapping as LaunchRouteStateHandler: true gives PRE_USE and false gives
        // IN_USE.
        val usageStage = if (state.booking.isPreUse) {
            UsageStage.PRE_USE
        } else {
            UsageStage.IN_USE
        }
        fragment.startActivity(PickupStationMapActivity.getIntent(context, station, usageStage))
    }
}
