package com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.vertical.valet

import ui.model.Table

/**
 * The valet section of the place detail (CompositeValetInfoList shows it): price and operating
 * hours rows, the drop-off and pick-up places with their photos, or only the valet zone's location.
 */
data class CompositePoiValetInfo(
    val location: String? = null,
    val priceInfo: List<Table> = emptyList(),
    val operatingTime: List<Table> = emptyList(),
    val dropOffs: List<ValetLocation>? = null,
    val pickUps: List<ValetLocation>? = null,
) {
    /**
     * The list items CompositeValetInfoList shows: its header, the price and operating-hours rows
     * when there are any, and the drop-off/pick-up places or else the zone's location.
     */
    val itemCount: Int = 1 +
        (if (priceInfo.isNotEmpty()) 1 else 0) +
        (if (operatingTime.isNotEmpty()) 1 else 0) +
        (if (!dropOffs.isNullOrEmpty() || location != null) 1 else 0)

    data class ValetLocation(
        val detailLocation: String,
        val images: List<String>?,
    )

    companion object {
        val mockData = CompositePoiValetInfo(
            location = "B1",
            priceInfo = listOf(Table(name = "기본", value = "10,000원")),
            operatingTime = listOf(Table(name = "평일", value = "09:00 ~ 18:00")),
            dropOffs = listOf(ValetLocation(detailLocation = "정문 앞", images = null)),
        )
    }
}
