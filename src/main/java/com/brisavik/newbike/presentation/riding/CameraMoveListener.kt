/*
 * Handles the riding map's events by driving the fragment, its map controller and its view model.
 * When the map is ready, trip observation and the screen's first requests begin. Camera moves
 * reload parking zones or kickboard regions for the visible bounds. Clicks hide the guide and
 * request zone or point details. Each decision reads the view model's current trip through
 * withState, and a map error closes the screen.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import app.attribution.showFallbackErrorToast
import com.airbnb.mvrx.withState
import app.navigation.Navigation
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone

internal class CameraMoveListener(private val fragment: RidingFragment) : RidingMapController.RidingMapListener {
    override fun onKakaoMapReady() {
        // This runs only after the map is ready, so trip observation and the requests below start
        // from here.
        this.fragment.observeTrip()
        this.fragment.viewModel.requestRidingGuideUrl()
        this.fragment.viewModel.requestNotificationEnabled()
        this.fragment.viewModel.requestShowingInactivePassTripMessage()
        this.fragment.viewModel.requestShowingHubLockCompleteGuide()
        // The compass sits on top of the current-location button with a zero offset, and
        // onViewPortChanged places it again.
        this.fragment.mapController.setCompassOnTopOf(
            this.fragment.binding.buttonCurrentLocation,
            0
        )
        this.fragment.mapController.placeKakaoMapLogo(this.fragment.binding.buttonEmergency)
    }

    override fun onCameraMove(topLeft: Location, bottomRight: Location, zoomLevel: Int, byUser: Boolean) {
        // Only a user drag or zoom hides the guide and turns off location following; programmatic
        // moves leave both as they are.
        if (byUser) {
            this.fragment.hideGuide()
            this.fragment.followLocation = false
        }
        withState(this.fragment.viewModel) { state ->
            // Bikes (or no trip) use parking zones; kickboards use destination regions
            if ((state.trip == null) || state.trip.device is Device.Bike) {
                this.fragment.viewModel.updateParkingZoneList(topLeft, bottomRight)
            } else if (this.fragment.locationFollowEnabled.getAndSet(false) || byUser) {
                updateKickboardZones(
                    topLeft = topLeft,
                    bottomRight = bottomRight,
                    zoomLevel = zoomLevel
                )
            }
        }
    }

    override fun onViewPortChanged() {
        this.fragment.placeCompass(this.fragment.binding.buttonCurrentLocation)
    }

    override fun onMapLongClicked() {
        this.fragment.hideGuide()
        this.fragment.mapController.clearFocus()
    }

    override fun onLabelClicked(parkingZone: ParkingZone) {
        this.fragment.hideGuide()
        // An UNKNOWN zone still hides the guide but is neither logged nor requested.
        when (parkingZone.type) {
            ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION -> {
                EventTracker.ridingEventZonePinClick()
            }

            ParkingZone.Type.UNKNOWN -> {
                return
            }

            else -> {
                EventTracker.ridingParkingZonePinClick()
            }
        }
        this.fragment.viewModel.requestParkingZone(parkingZone)
    }

    override fun onMapPointClicked(location: Location) {
        this.fragment.viewModel.requestLocationInformation(fragment.args.tripId, location)
        this.fragment.hideGuide()
        this.fragment.mapController.clearFocus()
    }

    override fun onFocusClear() {
        this.fragment.binding.parkingZoneInformation.setGone()
        this.fragment.viewModel.clearParkingZoneInformation()
    }

    private fun updateKickboardZones(topLeft: Location, bottomRight: Location, zoomLevel: Int) {
        withState(this.fragment.viewModel) { state ->
            val device = state.trip?.device ?: return@withState
            val kickboardDevice = device as? Device.Kickboard ?: return@withState
            val brandCode = kickboardDevice.brand.code
            this.fragment.viewModel.updateKickboardDestinationRegions(topLeft, bottomRight, brandCode)
            // Extra-charge regions are only shown within this zoom range
            if (zoomLevel in 11..<21) {
                this.fragment.viewModel.updateAddChargeRegions(topLeft, bottomRight, brandCode)
            } else {
                // A zoom of 10 or 21, for example, lands here, and the extra-charge regions are
                // cleared from both the map and the view-model state.
                this.fragment.mapController.clearAddChargeRegions()
                this.fragment.viewModel.clearAddChargeRegions()
            }
        }
    }

    override fun onMapResize() {
    }

    override fun onKakaoMapError() {
        // The error toast is shown first, then Navigation.finishVertical closes the activity.
        this.fragment.showFallbackErrorToast()
        Navigation.finishVertical(this.fragment.requireActivity())
    }
}
