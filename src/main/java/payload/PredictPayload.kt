package payload

import com.kakao.parking.data.model.LotDepartureTime
import com.kakao.parking.data.model.LotPredictResult

/**
 * What PredictDataMapper maps in one go: the lot's hourly prediction for today and tomorrow and
 * the recommended departure time for each of the two days.
 */
data class PredictPayload(
    val predict: LotPredictResult,
    val todayDepartureTime: LotDepartureTime,
    val tomorrowDepartureTime: LotDepartureTime
)
