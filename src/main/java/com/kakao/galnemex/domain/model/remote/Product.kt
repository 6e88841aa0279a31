/*
 * Holds one fare estimate: its fare range, travel time, distance, currency and itemized fares,
 * whose FareType codes are what the DTO mapping matches against.
 */
package com.kakao.galnemex.domain.model.remote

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

    enum class FareType(val value: String) {
        JOURNEY_FARE("journeyFare"),
        EXTRA_SERVICE_FARE("extraServiceFare"),
        AIRPORT_FEE("airportFee"),
        SERVICE_FARE("serviceFare")
    }

    /**
     * True only if the first SERVICE_FARE entry costs 0; with no such entry the null amount never
     * equals 0, so it returns false.
     */
    fun isPromotionPeriod(): Boolean {
        return fares.firstOrNull { it.type == FareType.SERVICE_FARE }?.amount == 0
    }
}
