package com.kakao.wheel.domain.model.api

/**
 * Defines compile-time string constants for tag values, usable wherever Kotlin requires a constant
 * expression, such as annotation arguments or when branches.
 */
object WheelCallTag {
    const val SUPPORTERS = "SUPPORTERS"
    const val AUTO_RETRY = "AUTO_RETRY"
    const val COMMISSION_AUTO_RETRY = "COMMISSION_AUTO_RETRY"
    const val RESERVATION = "RESERVATION"
    const val RESERVATION_AUTO_RETRY = "RESERVATION_AUTO_RETRY"
    const val SHARED_DRIVER = "SHARED_DRIVER"
    /**
     * Unlike the other constants, this value is lowercase "vip" rather than its own name, so
     * string comparisons must use "vip".
     */
    const val PREMIUM_CALL = "vip"
    const val SUBCONTRACT_CALL = "SUBCONTRACT_CALL"
    const val AI = "AI"
    const val ONDEMAND_FROM_RESERVATION = "ONDEMAND_FROM_RESERVATION"
}
