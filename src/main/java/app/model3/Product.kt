/*
 * Models one fare estimate for a product, with its fare range, ETA, distance, path and itemised
 * fares, and tells from the service fare whether a promotion applies.
 */
package app.model3

import com.kakao.galnemex.domain.model.remote.Currency

data class Product(
    val srl: Int,
    val journeyFare: JourneyFare,
    val journeyEta: Int,
    val expireDt: String?,
    val distance: Int,
    val movingPath: String,
    val currency: Currency,
    val fares: List<Fare>,
    val productTitle: String,
    val productLogoImgUrl: String,
    val productDescription: String
) {
    data class JourneyFare(
        val min: Int,
        val max: Int
    )

    data class Fare(
        val amount: Int,
        val type: FareType,
        val typeLabel: String
    )

    /**
     * value is the remote string matched when a fare type is mapped.
     */
    enum class FareType(val value: String) {
        JOURNEY_FARE("journeyFare"),
        EXTRA_SERVICE_FARE("extraServiceFare"),
        AIRPORT_FEE("airportFee"),
        SERVICE_FARE("serviceFare")
    }

    /**
     * 서비스 요금이 0 이면 프로모션 기간으로 본다.
     */
    fun isPromotionPeriod() = fares.firstOrNull { it.type == FareType.SERVICE_FARE }?.let {
        // Only the first service fare counts, and with none the result is false; for example, a
        // journey fare of 5000 and a service fare of 0 give true.
        it.amount == 0
    } ?: false
}
