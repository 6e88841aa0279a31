/*
 * Turns map events into RidingFragment and view-model actions during a ride. Camera moves reload
 * parking zones for bike trips or when no trip is loaded, and kickboard destination and charge
 * regions otherwise. Map readiness starts trip observation, the initial requests and the trip
 * service, then places the compass and logo; a map error ends the screen.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import app.attribution.showFallbackErrorToast
import com.airbnb.mvrx.withState
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.service.BikeTripService

class RidingMapListener(private val fragment: RidingFragment) : RidingMapController.RidingMapListener {

    // [킥보드]
    // 전동 킥보드 목적지 구역 업데이트
    private fun updateKickboardRegions(leftTop: Location, rightBottom: Location, zoomLevel: Int) {
        // Returns without any request when no trip is loaded or its device is not a kickboard; the
        // device's brand code filters both region queries.
        withState(fragment.viewModel) {
            val trip = it.trip ?: return@withState
            val device = trip.device as? Device.Kickboard ?: return@withState
            val brandCode = device.brand.code
            (fragment.viewModel).updateKickboardDestinationRegions(leftTop, rightBottom, brandCode)
            // Charge regions load only at zoom 11 through 20 inclusive; at 10 or 21, for example,
            // both the drawn regions and the view model's copy are cleared.
            if (zoomLevel in 11..20) {
                (fragment.viewModel).updateAddChargeRegions(leftTop, rightBottom, brandCode)
            } else {
                (fragment.mapController).clearAddChargeRegions()
                (fragment.viewModel).clearAddChargeRegions()
            }
        }
    }

    override fun onCameraMove(topLeft: Location, bottomRight: Location, zoomLevel: Int, byUser: Boolean) {
        // A user pan turns off location following.
        if (byUser) {
            fragment.hideGuide()
            fragment.followLocation = false
        }
        withState(fragment.viewModel) {
            val trip = it.trip
            if (trip == null || trip.device is Device.Bike) {
                (fragment.viewModel).updateParkingZoneList(topLeft, bottomRight)
            } else {
                // getAndSet runs first, so a pending flag is consumed even on a user move; a
                // programmatic move refreshes regions only while the flag is still set.
                if (fragment.locationFollowEnabled.getAndSet(false) || byUser) {
                    updateKickboardRegions(topLeft, bottomRight, zoomLevel)
                }
            }
        }
    }

    override fun onFocusClear() {
        (fragment.binding).parkingZoneInformation.setGone()
        (fragment.viewModel).clearParkingZoneInformation()
    }

    override fun onKakaoMapReady() {
        fragment.observeTrip()
        (fragment.viewModel).requestRidingGuideUrl()
        (fragment.viewModel).requestNotificationEnabled()
        (fragment.viewModel).requestShowingInactivePassTripMessage()

        val context = fragment.requireContext()
        // Starts the trip service for this trip, which then tracks it in the foreground.
        BikeTripService.startAndiInitializeTrip(context, fragment.args.tripId)

        val binding = fragment.binding

        // 나침반
        val compass = binding.buttonCurrentLocation
        (fragment.mapController).setCompassOnTopOf(compass, 0)

        // 로고
        fragment.mapController.placeKakaoMapLogo(binding.ridingDeviceInformation)
    }

    override fun onLabelClicked(parkingZone: ParkingZone) {
        fragment.hideGuide()
        when (parkingZone.type) {
            // Promotion time-parking zones log their own event; every other type logs the generic
            // pin click.
            ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION -> EventTracker.ridingEventZonePinClick()
            else -> EventTracker.ridingParkingZonePinClick()
        }
        (fragment.viewModel).requestParkingZone(parkingZone)
    }

    override fun onMapLongClicked() {
        fragment.hideGuide()
        fragment.mapController.clearFocus()
    }

    override fun onMapPointClicked(location: Location) {
        (fragment.viewModel).requestLocationInformation(fragment.args.tripId, location)

        fragment.hideGuide()
        fragment.mapController.clearFocus()
    }

    /**
     * The logo is re-anchored above the device information panel, as on map readiness.
     */
    override fun onMapResize() {
        val binding = fragment.binding
        fragment.mapController.placeKakaoMapLogo(binding.ridingDeviceInformation)
    }

    override fun onViewPortChanged() {
        val compass = fragment.binding.buttonCurrentLocation
        fragment.placeCompass(compass)
    }

    /**
     * A toast is shown and the host activity is finished.
     */
    override fun onKakaoMapError() {
        fragment.showFallbackErrorToast()
        fragment.finishActivity()
    }
}
