/*
 * Groups pickup locations by kind, airport or train station, and a kind may be missing from the
 * map.
 */
package com.kakao.rentcar.rental.domain.entity

data class QuickPickupLocations (
    val quickPickupLocationMap: Map<Type, List<QuickPickupLocation>>
) {
    enum class Type { AIRPORT, TRAIN_STATION }
}
