package transport

import app.ride.RideProduct

/**
 * The suggestion (balloon) text a result card carries; products that carry none give null.
 */
object SuggestionDataValues2 {
    fun getSuggestionText(content: RideProduct): String? = when (content) {
        is RideProduct.Taxi2 -> content.suggestionText
        is RideProduct.Driver2 -> content.suggestionText
        is RideProduct.Bike -> content.suggestionText
        is RideProduct.CarSharing -> content.suggestionText
        is RideProduct.ParkingProduct -> content.suggestionText
        is RideProduct.LeisureCard -> content.suggestionText
        else -> null
    }
}

fun getSuggestionText(content: RideProduct): String? = SuggestionDataValues2.getSuggestionText(content)

/** The coupon text of the products that carry one; null for the others or when none is given. */
fun getCouponText(content: RideProduct): String? = when (content) {
    is RideProduct.Taxi2 -> content.couponText
    is RideProduct.Driver2 -> content.couponText
    is RideProduct.Bike -> content.couponText
    is RideProduct.CarSharing -> content.couponText
    is RideProduct.EVCharging -> content.couponText
    is RideProduct.LeisureCard -> content.couponText
    is RideProduct.ParkingProduct -> content.couponText
    is RideProduct.PublicTransport -> content.couponText
    is RideProduct.Quick -> content.couponText
    is RideProduct.Rentcar -> content.couponText
    is RideProduct.Shuttle -> content.couponText
    is RideProduct.NaviProduct, is RideProduct.PublicTraffic -> null
}
