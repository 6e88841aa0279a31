/*
 * Groups quick-pickup locations into lists keyed by place type, airport or train station.
 */
package com.kakao.rentcar.domain.entity

data class QuickPickupLocations(
    val quickPickupLocationMap: Map<Type, List<QuickPickupLocation>>
) {
    enum class Type {
        AIRPORT,
        TRAIN_STATION
    }
}
