/*
 * Enumerates reasons for unexpected events, such as no-shows, delays and parking.
 */
package com.kakao.japantaxi.domain.model

enum class UnexpectedReason {
    RIDER_NOSHOW,
    DRIVER_NOSHOW,
    DRIVER_EARLY_ARRIVED,
    DELAYED,
    TIME_DELAYED,
    PARKING,
    UNKNOWN
}
