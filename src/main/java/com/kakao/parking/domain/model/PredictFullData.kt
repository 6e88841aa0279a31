/*
 * Holds one day's prediction display: the full-time text, graph guide lines and occupancy bar
 * items.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.ui.view.ParkingLotStateGraphView

data class PredictFullData(
    val fullTime: String,
    val guideLines: List<ParkingLotStateGraphView.GuideLine>,
    val items: List<ParkingLotStateGraphView.ParkingLotStateItem>
)
