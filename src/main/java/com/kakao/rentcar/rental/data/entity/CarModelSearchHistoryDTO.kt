/*
 * Holds one saved car-model search: id and pickup coordinates as PlainText, pickup and dropoff
 * times, POI and address, the inventory filter, a Jeju flag, and update and expiry times.
 */
package com.kakao.rentcar.rental.data.entity

import app.crypto.PlainText
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import java.time.ZonedDateTime

data class CarModelSearchHistoryDTO(
    val id: PlainText,
    val pickupLat: PlainText,
    val pickupLng: PlainText,
    val pickupDatetime: ZonedDateTime,
    val dropoffDateTime: ZonedDateTime,
    val poi: String?,
    val address: String,
    val inventoryCarFilter: InventoryCarFilter,
    val isJeju: Boolean,
    val updatedAt: ZonedDateTime,
    val expiredAt: ZonedDateTime,
)

const val CAR_MODEL_SEARCH_HISTORY_TABLENAME = "car_model_search_history"
