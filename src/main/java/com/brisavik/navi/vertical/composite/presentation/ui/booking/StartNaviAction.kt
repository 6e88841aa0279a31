/*
 * Converts the WGS84 destination with wgs84ToKatec, opens the route screen with that point, name
 * and address, then logs the start-navi click.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.location7.Wgs84
import app.runtime.AppRuntime
import parking.booking.analytics.BookingTracker

internal class StartNaviAction(
    private val wgs84: Wgs84,
    private val activity: CompositeBookingActivity,
    private val name: String,
    private val address: String,
) {
    suspend operator fun invoke() {
        val point = AppRuntime.delegate.location.wgs84ToKatec(wgs84.latitude, wgs84.longitude)
        AppRuntime.delegate.screen.showRouteActivity(activity, "PACKAGE", point.x, point.y, null, name, address)
        // If either delegate call above throws, no click event is sent.
        BookingTracker.sendClickStartNavi()
    }
}
