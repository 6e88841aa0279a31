package parking.occupancy

import com.google.gson.Gson
import app.parking5.LotPredictResp
import parking2.LotOccupancy
import parking2.LotPredict
import predict.toDomain

sealed class OccupancyState {
    /**
     * Both parts are nullable, so a success may carry only the current count, only the prediction,
     * or neither.
     */
    data class Success(
        val occupancy: LotOccupancy?,
        val predictResult: OccupancyPredict?,
    ) : OccupancyState()

    /**
     * A singleton state with no payload; every reference to Empty is the same object, so identity
     * and equality checks agree.
     */
    data object Empty : OccupancyState()

    /**
     * Usable as a state on its own, besides being nested inside Success as its predictResult.
     */
    data class OccupancyPredict(
        val predictResult: LotPredict,
        val guideLines: List<GuideLineType>,
        val currentType: GuideLineType,
        val arrivalType: GuideLineType,
    ) : OccupancyState()

    companion object {
        /**
         * Built on first access under Kotlin's default synchronized lazy mode, so mock() runs at
         * most once for this value.
         */
        private val mockDataLazy by lazy {
            // These two numbers match the total_lots and total_occupancy of the first hourly graph
            // entry in mock()'s JSON.
            Success(
                occupancy = LotOccupancy(1971, 1723),
                predictResult = mock(),
            )
        }

        /**
         * Returns the same Success instance on every call, unlike mock(), which parses the JSON
         * and builds a new prediction each time it is called.
         */
        fun getMockData(): Success = mockDataLazy

        // Sample prediction built from a fixed JSON response
        fun mock(): OccupancyPredict {
            val result = Gson().fromJson(
                "{\"graph\":[{\"time\":\"2024-03-20T00:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1723},{\"time\":\"2024-03-20T01:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1711},{\"time\":\"2024-03-20T02:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1695},{\"time\":\"2024-03-20T03:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1701},{\"time\":\"2024-03-20T04:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1720},{\"time\":\"2024-03-20T05:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1723},{\"time\":\"2024-03-20T06:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1708},{\"time\":\"2024-03-20T07:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1718},{\"time\":\"2024-03-20T08:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1812},{\"time\":\"2024-03-20T09:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":2015},{\"time\":\"2024-03-20T10:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":2282},{\"time\":\"2024-03-20T11:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":2533},{\"time\":\"2024-03-20T12:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":2708},{\"time\":\"2024-03-20T13:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":2805},{\"time\":\"2024-03-20T14:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":2861},{\"time\":\"2024-03-20T15:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":2894},{\"time\":\"2024-03-20T16:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":2873},{\"time\":\"2024-03-20T17:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":2744},{\"time\":\"2024-03-20T18:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":2492},{\"time\":\"2024-03-20T19:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":2176},{\"time\":\"2024-03-20T20:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1901},{\"time\":\"2024-03-20T21:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1743},{\"time\":\"2024-03-20T22:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1706},{\"time\":\"2024-03-20T23:00:00.000+09:00\",\"model_name\":\"LONG_TERM_PARKING_OCCUPANCY\",\"total_lots\":1971,\"total_occupancy\":1726}],\"full_times\":[\"2024-03-20T08:50:00.000+09:00\"],\"state\":\"full_now\",\"drive_time\":2230,\"departure_time\":\"2024-03-20T19:02:00.000+09:00\"}",
                LotPredictResp::class.java
            ).toDomain()

            // The list keeps this order when handed to OccupancyPredict; the first entry is the
            // only primary kind in it.
            val typeList = listOf<GuideLineType>(
                GuideLineType.PrimaryGuideType("만차"),
                GuideLineType.SecondaryGuideType("혼잡"),
                GuideLineType.SecondaryGuideType("여유")
            )
            val nowType = GuideLineType.SecondaryGuideType("여유")
            val arrivalType = GuideLineType.SecondaryGuideType("혼잡")
            // GuideLineType subclasses are not data classes, so == compares references: nowType
            // equals no element of typeList even though it shares its label with the third entry,
            // and code matching the current category must compare labels.
            return OccupancyPredict(result, typeList, nowType, arrivalType)
        }
    }
}
