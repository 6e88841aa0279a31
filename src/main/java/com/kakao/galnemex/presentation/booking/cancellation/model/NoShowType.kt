/*
 * Two-value enum recording whether a no-show is attributed to the driver or the passenger.
 */
package com.kakao.galnemex.presentation.booking.cancellation.model

enum class NoShowType {
    BY_DRIVER,
    BY_PASSENGER
    ;
}
