/*
 * Holds the tag strings that WheelCall's extension checks look for in its tags list; matching uses
 * list contains, so it is exact and case-sensitive.
 */
package com.kakao.wheel.api.model.receive

object WheelCallTag {
    const val SUPPORTERS = "SUPPORTERS"
    const val RESERVATION = "RESERVATION"
    const val AUTO_RETRY = "AUTO_RETRY"
    const val RESERVATION_AUTO_RETRY = "RESERVATION_AUTO_RETRY"
    const val ONDEMAND_FROM_RESERVATION = "ONDEMAND_FROM_RESERVATION"
    const val AI = "AI"
    const val PREMIUM_CALL = "vip"
    const val SHARED_DRIVER = "SHARED_DRIVER"
    const val SUBCONTRACT_CALL = "SUBCONTRACT_CALL"
}
