/*
 * Turns a lot prediction result into display data for today and tomorrow. The public mapOf returns
 * null when both days are missing. Otherwise it works out a current-state label and builds each
 * present day through the private mapOf, which combines getFullTime, getGuideLines and
 * getParkingLotStateItems. Every label comes from getString with no format arguments.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.LogPredict
import com.kakao.parking.data.model.LotPredictResult
import com.kakao.parking.data.model.Predict
import com.kakao.parking.ui.view.ParkingLotStateGraphView
import app.res.StringResourceIds
import app.result2.UiResources
import dateutil.hourOfDay
import dateutil.toStartOfHour
import dateutil.toTimeString
import app.result2.ContextualMapper
import java.util.Calendar

class PredictFullDataMapper(
    override val contextProvider: UiResources
) : ContextualMapper<LotPredictResult, PredictFullDatas?> {

    override fun mapOf(payload: LotPredictResult): PredictFullDatas? =
        if (payload.today == null && payload.tomorrow == null) {
            null
        } else {
            // Truncating to the hour lets an entry stamped at 14:00 match a current time of 14:37.
            val nowHourAt =
                Calendar.getInstance().time.toStartOfHour()
            // Only today's list is searched, so currentState stays null when today is missing or
            // no entry falls in the current hour.
            val currentState = payload.today
                ?.predictList
                ?.firstOrNull { nowHourAt == it.time.toStartOfHour() }
                ?.let { getState(it) }
            PredictFullDatas(
                currentState = currentState,
                todayData = payload.today?.let { mapOf(it, ParkingDate.TODAY) },
                tomorrowData = payload.tomorrow?.let { mapOf(it, ParkingDate.TOMORROW) }
            )
        }

    private fun mapOf(predict: LogPredict, parkingDate: ParkingDate) = PredictFullData(
        fullTime = getFullTime(predict, parkingDate),
        guideLines = getGuideLines(),
        items = getParkingLotStateItems(predict, parkingDate)
    )

    private fun getState(predict: Predict): String {
        // Occupancy ratio: below two thirds is enough, below full is congested
        val progress = predict.totalOccupancy.toFloat() / predict.totalLots
        // For example, 30 of 60 occupied gives 0.5, which is enough, and 45 of 60 gives 0.75,
        // which is congestion. 60 of 60 gives 1.0, which is full. A zero lot count gives an
        // infinite or NaN ratio; that fails both checks and lands on full.
        return when {
            progress < (2 / 3f) -> getString(StringResourceIds.parking_graph_enough, *emptyArray<Pair<String, Any>>())
            progress < 1f -> getString(StringResourceIds.parking_graph_congestion, *emptyArray<Pair<String, Any>>())
            else -> getString(StringResourceIds.parking_graph_full, *emptyArray<Pair<String, Any>>())
        }
    }

    private fun getFullTime(predict: LogPredict, parkingDate: ParkingDate) =
        if (predict.predictFullList.isEmpty()) {
            // With no predicted full times, the text depends on the day: one not-full string for
            // today and another for tomorrow.
            when (parkingDate) {
                ParkingDate.TODAY ->
                    getString(StringResourceIds.parking_graph_not_full_today, *emptyArray<Pair<String, Any>>())
                ParkingDate.TOMORROW ->
                    getString(StringResourceIds.parking_graph_not_full_tomorrow, *emptyArray<Pair<String, Any>>())
            }
        } else {
            // Several full times share one line, so two times become "first / second".
            predict.predictFullList.joinToString(" / ") { it.toTimeString() }
        }

    /**
     * Three labels in fixed order, with only the last one, the full point, emphasized.
     */
    private fun getGuideLines(): List<ParkingLotStateGraphView.GuideLine> =
        listOf(
            ParkingLotStateGraphView.GuideLine.RegularGuideLine(
                getString(StringResourceIds.parking_graph_enough_point, *emptyArray<Pair<String, Any>>())
            ),
            ParkingLotStateGraphView.GuideLine.RegularGuideLine(
                getString(StringResourceIds.parking_graph_congestion_point, *emptyArray<Pair<String, Any>>())
            ),
            ParkingLotStateGraphView.GuideLine.EmphasizedGuideLine(
                getString(StringResourceIds.parking_graph_full_point, *emptyArray<Pair<String, Any>>())
            ),
        )

    private fun getParkingLotStateItems(
        predict: LogPredict,
        parkingDate: ParkingDate
    ): List<ParkingLotStateGraphView.ParkingLotStateItem> {
        // The current hour is read once, so every item is compared against the same value.
        val hourOfDay = hourOfDay
        val todayCheck = parkingDate == ParkingDate.TODAY
        // Each list index is compared with the hour of day. Indices 0, 4, 8 and so on are labelled
        // with their index and the others get no label. The item whose index equals the current
        // hour is flagged only for today.
        return predict.predictList
            .mapIndexed { index, p ->
                ParkingLotStateGraphView.ParkingLotStateItem(
                    p.totalOccupancy.toFloat() / p.totalLots,
                    if (index % 4 == 0) index.toString() else null,
                    todayCheck && hourOfDay == index
                )
            }
    }
}
