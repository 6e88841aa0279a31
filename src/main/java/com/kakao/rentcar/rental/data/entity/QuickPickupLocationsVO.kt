/*
 * Groups airport and train-station pickup points and converts them into one domain object keyed by
 * location type.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.QuickPickupLocations

data class QuickPickupLocationsVO(
    val airports: List<QuickPickupLocationVO>,
    val train_stations: List<QuickPickupLocationVO>) {
    /**
     * Each list keeps its order, and an empty list still gets its map key.
     */
    fun toQuickPickupLocations() = QuickPickupLocations(
        mapOf(
            QuickPickupLocations.Type.AIRPORT to airports.map { it.toQuickPickupLocation() },
            QuickPickupLocations.Type.TRAIN_STATION to train_stations.map { it.toQuickPickupLocation() }
        )
    )
}
