/*
 * Holds one saved car-model search: pickup coordinates and place, pickup and drop-off times, the
 * InventoryCarFilter used, an optional Jeju flag and an expiry time.
 */
package com.kakao.rentcar.rental.domain.entity

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so adding one there changes the parcel
 * layout.
 */
@Parcelize
data class CarModelSearchHistory(
    val id: String,
    val pickupLat: Double,
    val pickupLng: Double,
    val pickupDatetime: ZonedDateTime,
    val dropoffDatetime: ZonedDateTime,
    val poi: String?,
    val address: String,
    val inventoryCarFilter: InventoryCarFilter,
    val isJeju: Boolean?,
    val expiredAt: ZonedDateTime,
) : Parcelable {
    // Derived from poi/address, so it is not written to the parcel
    @IgnoredOnParcel
    val pickupLocationName: String = poi ?: address
}
