/*
 * Builds a walking route summary from the server summary, passing duration and distance through
 * unchanged.
 */
package com.kakao.rentcar.sharing.data.entity.mapper

import com.kakao.rentcar.sharing.data.entity.WalkingVO
import com.kakao.rentcar.sharing.domain.entity.WalkingRouteSummary

internal fun WalkingVO.WalkingRouteVO.Summary.toWalkingRouteSummary(): WalkingRouteSummary {
    return WalkingRouteSummary(
        durationSecond = duration,
        meterDistance = distance
    )
}
