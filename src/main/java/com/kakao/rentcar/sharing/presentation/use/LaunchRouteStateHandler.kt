/*
 * Builds MiteRoArgs from the booking's car id, its start and end stations and a usage stage, then
 * launches the fragment's fenteViaLauncher with these arguments.
 */
package com.kakao.rentcar.sharing.presentation.use

import app.mitero.MiteRoArgs
import app.sharing.tiara.SharingTiaraLogger.UsageStage
import unnamed.toStation

internal class LaunchRouteStateHandler(
    private val fragment: UseFragment
) : (UseState) -> Unit {
    override fun invoke(state: UseState) {
        val launcher = fragment.fenteViaLauncher
        val carId = state.booking.car.id
        val startStation = state.booking.startStation.toStation()
        // If the booking has no end station, the method returns here and nothing is launched.
        val endStation = state.booking.endStation?.toStation() ?: return
        // When isPreUse is true the stage is PRE_USE; otherwise it is IN_USE.
        val usageStage = if (state.booking.isPreUse) UsageStage.PRE_USE else UsageStage.IN_USE
        launcher.launch(MiteRoArgs(carId, startStation, endStation, usageStage))
    }
}
