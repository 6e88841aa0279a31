/*
 * Holds one pickup location and converts it into the domain QuickPickupLocation.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.QuickPickupLocation

data class QuickPickupLocationVO(
    val id: Long,
    val name: String,
    val pickup_lat: Double,
    val pickup_lng: Double,
) {
    /**
     * Arguments are positional, so their order must match the QuickPickupLocation constructor.
     */
    fun toQuickPickupLocation() = QuickPickupLocation(
        id,
        name,
        pickup_lat,
        pickup_lng,
    )
}
