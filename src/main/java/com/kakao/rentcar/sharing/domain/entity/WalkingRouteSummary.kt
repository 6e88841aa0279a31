/*
 * Pairs a walking duration in seconds with a distance in meters.
 */
package com.kakao.rentcar.sharing.domain.entity

data class WalkingRouteSummary(
    val durationSecond: Long,
    val meterDistance: Long,
) {
    companion object {
        /**
         * Sets both fields to Long.MAX_VALUE, so they are at least any real route's values.
         */
        val FAR_AWAY_DISTANCE = WalkingRouteSummary(
            durationSecond = Long.MAX_VALUE,
            meterDistance = Long.MAX_VALUE,
        )
    }
}
