/*
 * Turns a parking prediction payload into display-ready text and graph data for today and
 * tomorrow. mapOf first finds the occupancy label for the present hour in today's log and returns
 * null when there is none. It then builds graph data for each day from that day's log, and
 * departure advice from that day's departure record. Strings come from string resources through
 * contextProvider; getMessage fills named placeholders and toHighlightPattern marks the ** spans.
 * Graph items treat each log entry's list index as its hour of day.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.FullSection
import com.kakao.parking.data.model.FullState
import com.kakao.parking.data.model.LogPredict
import com.kakao.parking.data.model.LotDepartureTime
import com.kakao.parking.data.model.LotPredictResult
import com.kakao.parking.ui.view.ParkingLotStateGraphView
import app.result2.UiResources
import payload.PredictPayload
import app.ui.util.format
import dateutil.hourOfDay
import dateutil.toStartOfHour
import dateutil.toTimeString
import app.result2.ContextualMapper
import com.kakao.taxi.R
import java.util.Calendar
import java.util.Date

class PredictDataMapper(
    override val contextProvider: UiResources
) : ContextualMapper<PredictPayload, PredictDatas?> {

    override fun mapOf(payload: PredictPayload): PredictDatas? {

        // Without an entry for the current hour the whole result is null, even when tomorrow's
        // data exists.
        val currentState = getCurrentState(payload.predict) ?: return null

        return with(payload.predict) {
            PredictDatas(
                currentState = currentState,
                todayData = PredictData(
                    graph = getGraphData(ParkingDate.TODAY, today),
                    departureTime = getDepartureTimeData(payload.todayDepartureTime)
                ),
                tomorrowData = PredictData(
                    graph = getGraphData(ParkingDate.TOMORROW, tomorrow),
                    departureTime = getDepartureTimeData(payload.tomorrowDepartureTime)
                )
            )
        }

    }

    //region graph
    private fun getCurrentState(result: LotPredictResult): String? {

        // Both sides are cut to the start of the hour, so the current hour matches an entry timed
        // anywhere within that same hour.
        val calendar = Calendar.getInstance().time.toStartOfHour()

        result.today?.let { log ->
            log.predictList?.find { calendar == it.time.toStartOfHour() }?.let {
                return when {
                    // Example with 100 lots: 50 occupied gives 0.5 (enough), 80 gives 0.8
                    // (congestion), and 100 or more gives full. A zero lot count yields Infinity
                    // or NaN, and both fall through to full.
                    it.totalOccupancy.toFloat() / it.totalLots < 2.0f / 3.0f -> // occupancy ratio = totalOccupancy / totalLots
                        R.string.parking_graph_enough
                    it.totalOccupancy.toFloat() / it.totalLots < 1f ->
                        R.string.parking_graph_congestion
                    else ->
                        R.string.parking_graph_full
                }.getString()
            }
        }

        // Reached when today is missing, has no list, or has no entry for this hour.
        return null
    }

    private fun getGraphData(date: ParkingDate, predict: LogPredict?): PredictGraphData? =
        predict?.let {
            PredictGraphData(
                fullTime = getFullTime(date, it),
                guideLines = getGuideLines(),
                items = getParkingLotStateItems(date, it)
            )
        }

    private fun getFullTime(date: ParkingDate, logPredict: LogPredict): String {
        // An empty list means no full time is predicted, so a day-specific message replaces the
        // times.
        return if (logPredict.predictFullList.isEmpty()) {
            when (date) {
                ParkingDate.TODAY -> R.string.parking_graph_not_full_today
                ParkingDate.TOMORROW -> R.string.parking_graph_not_full_tomorrow
            }.getString()
        } else {
            // Two full times render as "A / B", each in its toTimeString form.
            logPredict.predictFullList.joinToString(separator = " / ") {
                it.toTimeString()
            }
        }
    }

    private fun getGuideLines(): List<ParkingLotStateGraphView.GuideLine> {
        // Three guide lines; only the last one, the full point, is emphasized.
        return listOf(
            ParkingLotStateGraphView.GuideLine.RegularGuideLine(R.string.parking_graph_enough_point.getString()),
            ParkingLotStateGraphView.GuideLine.RegularGuideLine(R.string.parking_graph_congestion_point.getString()),
            ParkingLotStateGraphView.GuideLine.EmphasizedGuideLine(R.string.parking_graph_full_point.getString())
        )
    }

    private fun getParkingLotStateItems(
        date: ParkingDate,
        predict: LogPredict
    ): List<ParkingLotStateGraphView.ParkingLotStateItem> {

        val currentHour = hourOfDay

        // The index doubles as the hour: labels appear at 0, 4, 8 … 20, and only today's item
        // whose index equals the current hour is marked as current.
        return predict.predictList.mapIndexed { index, item ->
            ParkingLotStateGraphView.ParkingLotStateItem(
                ratio = item.totalOccupancy.toFloat() / item.totalLots,
                // only every fourth hour gets a label
                label = when {
                    index % 4 == 0 -> "$index"
                    else -> null
                },
                isCurrentTime = date == ParkingDate.TODAY && currentHour == index
            )
        }
    }
    //endregion

    //region departure time
    private fun getDepartureTimeData(time: LotDepartureTime): PredictDepartureTimeData? {
        return when (time.fullState) {
            // If the predicted departure time is absent, `?: return null` leaves the whole
            // function, not just the let, so that day gets no departure data.
            FullState.FULL_NOW -> PredictDepartureTimeData(
                message = time.prediction?.departureTime?.let { date ->

                    R.string.parking_ai_recommended_popup_desc_02.getMessage(date).toHighlightPattern()

                } ?: return null,
                label = R.string.parking_ai_parkinglot_full_time.getString(),
                time = time.prediction.fullSection.getTime()
            )
            FullState.BEFORE_FULL -> PredictDepartureTimeData(
                message = time.prediction?.departureTime?.let { date ->

                    R.string.parking_ai_recommended_popup_desc_01.getMessage(date).toHighlightPattern()

                } ?: return null,
                label = R.string.parking_ai_parkinglot_full_time.getString(),
                time = time.prediction.fullSection.getTime()
            )
            // When the lot is not expected to fill, the operating hours are shown instead of a
            // full-time range.
            FullState.NOT_FULL -> PredictDepartureTimeData(
                message = R.string.parking_ai_recommended_popup_desc_03.getString().toHighlightPattern(),
                label = R.string.parking_ai_operating_time.getString(),
                time = time.operationTime
            )
            // No advice is produced for this state.
            FullState.NOT_TODAY -> null
        }

    }

    /**
     * Delegates to getString with the receiver as the resource id; the JvmName gives this
     * extension its own JVM method name.
     */
    @JvmName("getStringOf")
    private fun Int.getString(vararg dictionary: Pair<String, Any>): String = getString(this, *dictionary)

    // the ** marked part of the text is highlighted in bold
    private fun String.toHighlightPattern(): CharSequence = contextProvider.toHighlightPattern(this, true)

    // fills the meridiem, hour and minute placeholders of the given string resource
    private fun Int.getMessage(date: Date): String = getString(
        "meridiem" to date.format("a"),
        "hour" to date.format("hh"),
        "minute" to date.format("mm")
    )

    private fun FullSection.getTime(): String {
        return "${start.toTimeString()} ~ ${end.toTimeString()}"
    }
    //endregion

}
