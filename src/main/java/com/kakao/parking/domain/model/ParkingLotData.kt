/*
 * Holds one parking lot's details as an immutable domain value, carrying the data-layer ParkingLot
 * record and its FreeParkingInfo entries alongside it.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.FreeParkingInfo
import com.kakao.parking.data.model.ParkingLot

/**
 * Fields such as lotState, priceTable and the description strings are nullable, while the list
 * fields are non-null and can only be empty instead.
 */
data class ParkingLotData(
    val id: String,
    val name: String,
    val isPartnership: Boolean,
    val isAvailableTicket: Boolean,
    val isAvailableParkingPass: Boolean,
    val address: String,
    val lotState: LotState?,
    val isSupportPredictFull: Boolean,
    val tickets: Tickets,
    val ticketsDescription: String?,
    val freeParkingInfos: List<FreeParkingInfo>,
    val photos: List<String>,
    val timeTables: List<Table>,
    val timeTableDesc: String?,
    val priceTable: PriceTable?,
    val priceTableDesc: String?,
    val garriVexTables: List<Table>,
    val tags: List<String>,
    val isSupportQualDiscount: Boolean,
    val qualDiscountEssentials: List<CharSequence>?,
    val qualDiscounts: List<String>?,
    val isCouponInitialized: Boolean,
    val parkingLot: ParkingLot,
) {
    /**
     * Occupancy figures are held as strings, so any numeric comparison needs parsing first.
     */
    data class LotState(
        val occupancy: String,
        val totalOccupancy: String,
        val state: String,
    )

    /**
     * valueColor defaults to null, so rows built without it leave their color unset.
     */
    data class Table(
        val name: String,
        val value: String,
        val valueColor: Int? = null,
    )
}
