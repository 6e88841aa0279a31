package com.kakao.t.library.integrated_search.presentation.viewmodel

import app.ride.CommuteMode
import app.ride.RideProduct

/**
 * Keeps the products the filter allows: DRIVER keeps only products for people driving their own
 * car, TOTAL keeps all.
 */
internal fun List<RideProduct>.filterBy(filterOption: BelveRoViewModel.ResultFilterOption): List<RideProduct> =
    when (filterOption) {
        BelveRoViewModel.ResultFilterOption.TOTAL -> this
        BelveRoViewModel.ResultFilterOption.DRIVER -> filter { it.driverType == CommuteMode.DRIVER }
    }

/**
 * RECOMMENDED follows the server's priority, SHORTEST_TIME the travel time and LOW_PRICE the
 * fare. The sort is stable, so ties keep the server's order.
 */
internal fun List<RideProduct>.sortedBy(sortOrder: BelveRoViewModel.SortOrder): List<RideProduct> =
    when (sortOrder) {
        BelveRoViewModel.SortOrder.RECOMMENDED -> sortedBy { it.priority }
        BelveRoViewModel.SortOrder.SHORTEST_TIME -> sortedBy { it.time }
        BelveRoViewModel.SortOrder.LOW_PRICE -> sortedBy { it.priceForSort }
    }

/**
 * The amount the user pays for a product; products without a known price sort last.
 */
private val RideProduct.priceForSort: Double
    get() = when (this) {
        is RideProduct.Bike -> fare.toDouble()
        is RideProduct.CarSharing -> fare.toDouble()
        is RideProduct.Driver2 -> fare.toDouble()
        is RideProduct.EVCharging -> fare ?: Double.MAX_VALUE
        is RideProduct.LeisureCard -> fare.toDouble()
        is RideProduct.NaviProduct -> toll.toDouble()
        is RideProduct.ParkingProduct -> estimatedFieldPrice.toDouble()
        is RideProduct.PublicTraffic -> fare.toDouble()
        is RideProduct.PublicTransport -> fare.toDouble()
        is RideProduct.Quick -> fare.toDouble()
        is RideProduct.Rentcar -> fare.toDouble()
        is RideProduct.Shuttle -> fare.toDouble()
        is RideProduct.Taxi2 -> fare.toDouble()
    }
