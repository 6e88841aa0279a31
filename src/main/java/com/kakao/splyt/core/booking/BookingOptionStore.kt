package com.kakao.splyt.core.booking

import com.kakao.splyt.domain.model.BookingOption
import com.kakao.splyt.domain.model.BookingOption.ClearType
import com.kakao.splyt.domain.model.Place

/**
 * The booking the older splyt screens are putting together (origin, destination, chosen estimate),
 * shared from the call screen (and its place, picker and pickup-adjust screens) through the
 * catalog; empty until a screen sets it.
 */
class BookingOptionStore {
    @Volatile
    var bookingOption: BookingOption = BookingOption()

    val origin: Place?
        get() = bookingOption.origin

    val destination: Place?
        get() = bookingOption.destination

    fun setOrigin(place: Place) {
        bookingOption = bookingOption.copy(origin = place)
    }

    fun setDestination(place: Place) {
        bookingOption = bookingOption.copy(destination = place)
    }

    /**
     * Clearing a place also drops the estimate chosen for it. DESTINATION_ACCORDING_TO_SKIP_OPTION
     * clears the destination only when the pickup adjustment was skipped.
     */
    fun clear(type: ClearType) {
        val option = bookingOption
        bookingOption = when (type) {
            ClearType.ALL -> BookingOption()
            ClearType.ORIGIN -> option.copy(
                origin = null, originCountryCity = null, originSource = null, estimateSrl = null
            )
            ClearType.DESTINATION -> option.copy(
                destination = null, destinationCountryCity = null, estimateSrl = null
            )
            ClearType.DESTINATION_ACCORDING_TO_SKIP_OPTION -> if (option.skipAdjustPickup == true) {
                option.copy(destination = null, destinationCountryCity = null, estimateSrl = null)
            } else {
                option.copy(estimateSrl = null)
            }
        }
    }
}
