/*
 * Seven reasons, used by UnexpectedModel and PushMessageModel, including UNKNOWN.
 */
package com.kakao.japantaxi.presentation.model

enum class UnexpectedReason {
    RIDER_NOSHOW,
    DRIVER_NOSHOW,
    DRIVER_EARLY_ARRIVED,
    DELAYED,
    TIME_DELAYED,
    PARKING,
    UNKNOWN
}
