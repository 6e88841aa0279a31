/*
 * Bundles optional route settings for a booking; every field defaults to null, so copies can leave
 * unknown parts unset.
 */
package com.kakao.splyt.domain.model.booking

import com.kakao.splyt.domain.model.CountryCity
import com.kakao.splyt.domain.model.Place

data class BookingOption(
    val origin: Place? = null,
    val destination: Place? = null,
    val estimateSrl: Long? = null,
    val originCountryCity: CountryCity? = null,
    val destinationCountryCity: CountryCity? = null,
    val originSource: Pair<Place.Source, Int>? = null,
    val skipAdjustPickup: Boolean? = null,
) {
    /**
     * Only lists the choices; no clearing logic lives in this class.
     */
    enum class ClearType {
        ALL,
        ORIGIN,
        DESTINATION,
        DESTINATION_ACCORDING_TO_SKIP_OPTION,
    }
}
