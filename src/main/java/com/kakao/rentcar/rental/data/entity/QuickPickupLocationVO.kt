/*
 * Carries one pickup point's id, name and coordinates for conversion to the domain type.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.QuickPickupLocation

data class QuickPickupLocationVO(
        val id: Long,
        val name: String,
        val pickup_lat: Double,
        val pickup_lng: Double ) {
    /**
     * Copies all four fields, in declared order, into the domain object.
     */
    fun toQuickPickupLocation() = QuickPickupLocation(id, name, pickup_lat, pickup_lng)
}
