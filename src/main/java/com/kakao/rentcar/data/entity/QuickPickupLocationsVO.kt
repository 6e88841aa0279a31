/*
 * Holds airport and train station pickup lists and converts them into one domain object keyed by
 * location type.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.QuickPickupLocations

data class QuickPickupLocationsVO(
    val airports: List<QuickPickupLocationVO>,
    val train_stations: List<QuickPickupLocationVO>,
) {
    fun toQuickPickupLocations(): QuickPickupLocations {
        // Both type keys are always present, and an empty source list becomes an empty list under
        // its key.
        return QuickPickupLocations(
            mapOf(
                QuickPickupLocations.Type.AIRPORT to
                    airports.map { it.toQuickPickupLocation() },
                QuickPickupLocations.Type.TRAIN_STATION to
                    train_stations.map { it.toQuickPickupLocation() },
            ),
        )
    }
}
