/*
 * Booking choices where every field is nullable and defaults to null, with a nested enum naming
 * which parts a clear targets.
 */
package com.kakao.splyt.domain.model

data class BookingOption(
    val origin: Place? = null,
    val destination: Place? = null,
    val estimateSrl: Long? = null,
    val originCountryCity: CountryCity? = null,
    val destinationCountryCity: CountryCity? = null,
    val originSource: Pair<Place.Source, Int>? = null,
    val skipAdjustPickup: Boolean? = null,
) {
    enum class ClearType {
        ALL, ORIGIN, DESTINATION, DESTINATION_ACCORDING_TO_SKIP_OPTION
    }
}
