/*
 * Row data for one parking lot: id, optional titles and image, walk time text with its color,
 * flags and tags, kept alongside the source ParkingLot.
 */
package com.kakao.parking.data.model

import com.kakao.parking.api.model.ParkingLot

data class ParkingLotItem(
    val id: String,
    val couponTitle: String?,
    val onSiteTitle: String?,
    val image: String?,
    val isPartnerShip: Boolean,
    val timeOnWalk: CharSequence?,
    val timeOnWalkColor: Int,
    val isPredictFull: Boolean,
    val isWashTicket: Boolean,
    val name: String,
    val tags: List<String>,
    val parkingLot: ParkingLot
)
