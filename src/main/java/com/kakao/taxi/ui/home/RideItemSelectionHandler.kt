package com.kakao.taxi.ui.home

import app.call2.CallState2
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.convertPathToPolyData
import helper.ViewHelper

class RideItemSelectionHandler(
    private val viewModel: HomeViewModel2,
    private val fragment: OptionDetailFragment
) : (RideItem?) -> Unit {
    override fun invoke(rideItem: RideItem?) {
        // Selections are ignored unless the current state is a call request.
        val current = fragment.stateHolder.state.value as? CallState2.CallRequest2 ?: return
        // With no item, only a reservation item after an origin or destination change shows the
        // no-route dialog; every other case refreshes the options.
        if (rideItem == null) {
            if (current.isChangeOriginOrDestination) {
                val selectedItem = fragment.viewModel.selectedTaxiItem.value
                if (selectedItem?.isReservationItem == true) {
                    val hasReservation = fragment.stateHolder.reservationState.value != null
                    ViewHelper.showNoRouteDialog(fragment, hasReservation, fragment.categoryName, RetryRouteAction(fragment))
                } else {
                    fragment.refreshRideOptions()
                }
            } else {
                fragment.refreshRideOptions()
            }
            return
        }
        fragment.showRouteForItem(
            origin = current.orig,
            destination = current.dest,
            routeColor = rideItem.time,
            polyData = rideItem.convertPathToPolyData(),
            request = current
        )
        viewModel.currentSelectedTaxiItem = rideItem.rideItemType
        viewModel.currentSelectedTaxiItemId = rideItem.id.toString()
        if (rideItem.isReservationItem && fragment.viewModel.isReservationItemFromSearch) {
            // Falls back to 1 when the updated options list is null.
            val normalSize = fragment.viewModel.rideOptionsUpdated.value?.size ?: 1
            fragment.viewModel.normalRideOptionsSize = normalSize
        }
        fragment.viewModel.setItem(rideItem, true)
        // The extra-charge dialog is considered only after a route, waypoint or reservation
        // change, and appears only when the fare reports an additional fare.
        if (current.isChangeOriginOrDestination || current.isUpdateWayPoint || current.isUpdateReservationInfo) {
            val shouldCheckExtra = fragment.viewModel.checkShowRentReservationExtraChargeData(
                current.orig,
                current.dest,
                current.wayPointLocationSource
            )
            if (shouldCheckExtra) {
                val multiRouteFare = rideItem.multiRouteFare
                if (multiRouteFare?.hasAdditionalFare == true) {
                    ViewHelper.showExtraChargeDialog(fragment, fragment.categoryName)
                }
            }
        }
    }
}
