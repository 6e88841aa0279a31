/*
 * Applies one pushed taxi location to the riding screen, but only when it belongs to the current
 * call: it stores the position, then redraws the marker and route, in that order.
 */
package com.kakao.taxi.ui

import com.kakao.vectormap.LatLng
import push.AdvanceLocationEvent
class AdvanceLocationUpdate(
    private val event: AdvanceLocationEvent,
    private val activity: RidingActivity,
) {
    fun update() {
        val advanceLocation = event.advanceLocation
        // Only locations for the call currently shown are applied.
        if (activity.currentCall?.id == advanceLocation.callId) {
            // Any pending callback is disposed before the new position is stored.
            activity.pendingCallback?.dispose()
            activity.viewModel.taxiPosition =
                LatLng.from(advanceLocation.latitude, advanceLocation.longitude)
            activity.updateTaxiMarker()
            activity.viewModel.feedRouteCar()
            if (activity.isLocationShared) {
                // The flag is cleared first, so only the first matching event after sharing shows
                // the ad.
                activity.isLocationShared = false
                activity.adVisible = true
                activity.showAd()
            }
        }
    }
}
