/*
 * Carries the full-time text, graph guide lines and occupancy items, the same fields
 * PredictFullData holds.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.ui.view.ParkingLotStateGraphView

data class PredictGraphData(
    val fullTime : String ,
    val guideLines : List<ParkingLotStateGraphView.GuideLine>,
    val items : List<ParkingLotStateGraphView.ParkingLotStateItem>

)
