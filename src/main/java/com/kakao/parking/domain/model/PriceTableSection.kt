/*
 * Holds one titled group of price rows, built per display name.
 */
package com.kakao.parking.domain.model

data class PriceTableSection(
    val title: String,
    val tables: List<ParkingLotData.Table>,
)
