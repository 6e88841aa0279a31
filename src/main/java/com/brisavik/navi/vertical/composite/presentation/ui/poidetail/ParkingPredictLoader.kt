/*
 * Computes parking-availability graph points for the current hour and for the expected arrival
 * hour, then pushes them to the view model together with three labelled guide lines. Both points
 * come from buildParkingPredictGraph with the same LotPredict. If either call returns null, the
 * view model is not updated.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import android.content.Context
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import parking.occupancy.GuideLineType
import parking2.LotPredict
import java.util.Calendar

internal class ParkingPredictLoader(
    private val viewModel: PoiDetailViewModel
) {
    suspend operator fun invoke(parkingPredict: LotPredict) {
        val appContext: Context = AppRuntime.koinInstance.scopeRegistry.rootScope.get<Context>()
        val firstPoint: String = appContext.getString(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_graph_full)
        val secondPoint: String = appContext.getString(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_graph_busy)
        val thirdPoint: String = appContext.getString(NaviVerticalStringIds.navi_vertical_composite_poi_parking_predict_graph_enough)
        val guideLines: List<GuideLineType> = listOf(
            GuideLineType.PrimaryGuideType(firstPoint),
            GuideLineType.SecondaryGuideType(secondPoint),
            GuideLineType.SecondaryGuideType(thirdPoint)
        )
        // The start point uses the hour at call time; the same Calendar is then advanced for the
        // end point.
        val calendar: Calendar = Calendar.getInstance()
        val startPoint: GuideLineType = viewModel.buildParkingPredictGraph(
            context = appContext,
            arrivalHour = calendar[Calendar.HOUR_OF_DAY],
            predictResult = parkingPredict
        ) ?: return

        // Arrival is now plus driveTime seconds, and a null driveTime keeps the same hour. For
        // example, 14:50 with driveTime 1200 gives 15:10, so hour 15, and 23:50 rolls over to hour
        // 0.
        calendar.add(Calendar.SECOND, parkingPredict.driveTime?.toInt() ?: 0)
        val endPoint: GuideLineType = viewModel.buildParkingPredictGraph(
            context = appContext,
            arrivalHour = calendar[Calendar.HOUR_OF_DAY],
            predictResult = parkingPredict
        ) ?: return
        viewModel.updatePredictResult(parkingPredict, guideLines, startPoint, endPoint)
    }
}
