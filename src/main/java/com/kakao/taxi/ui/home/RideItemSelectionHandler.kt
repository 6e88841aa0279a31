/*
 * Handles a ride item being picked or cleared, but only while the state holder is in OptionDetail.
 * A null item leads to either a no-route dialog or a refresh of ride options. A real item draws
 * its route, records its type and id, and stores it as the selection. It may then show an
 * extra-charge dialog when the trip was changed.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState
import app.taxi.payment.TaxiCallViewModel
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.convertPathToPolyData
import app.location8.showExtraChargeDialog
import app.location8.showNoRouteDialog
import app.ui.util.showSafely

class RideItemSelectionHandler(
    private val viewModel: TaxiCallViewModel,
    private val fragment: OptionDetailFragment
) : (RideItem?) -> Unit {
    override fun invoke(rideItem: RideItem?) {
        // In any other state the call does nothing; the OptionDetail state supplies origin,
        // destination and waypoints used below.
        val current = fragment.stateHolder.state.value as? RideState.OptionDetail ?: return
        if (rideItem == null) {
            if (viewModel.isChangeOriginOrDestination) {
                val selectedItem = fragment.viewModel.selectedTaxiItem.value
                // The dialog appears only for a reservation item during an origin or destination
                // change; its retry action clears session state. Every other null case refreshes
                // the options.
                if (selectedItem?.isReservationItem == true) {
                    val hasReservation = fragment.stateHolder.reservationState.value != null
                    fragment.showNoRouteDialog(hasReservation, fragment.categoryName, RetryRouteAction(fragment))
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
            // With no updated option list, 1 is stored; a list of 4 options stores 4.
            val normalSize = fragment.viewModel.rideOptionsUpdated.value?.size ?: 1
            fragment.viewModel.normalRideOptionsSize = normalSize
        }
        fragment.viewModel.setItem(rideItem, true)
        // The extra-charge check runs only after an origin, destination, waypoint or reservation
        // update. The dialog shows only if that check passes and the multi-route fare reports an
        // additional fare.
        if (viewModel.isChangeOriginOrDestination || current.isUpdateWayPoint || viewModel.isUpdateReservationInfo) {
            val shouldCheckExtra = fragment.viewModel.checkShowRentReservationExtraChargeData(
                current.orig,
                current.dest,
                current.wayPointLocationSource
            )
            if (shouldCheckExtra) {
                val multiRouteFare = rideItem.multiRouteFare
                if (multiRouteFare?.hasAdditionalFare == true) {
                    fragment.showExtraChargeDialog().showSafely()
                }
            }
        }
    }
}
