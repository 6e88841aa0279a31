package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.domain.entity.LocationInfo

/**
 * Fits where a five-argument policy callback is required; all arguments are ignored.
 */
internal object PolicyChangeHandler : Function5<String?, String?, Boolean, Boolean, LocationInfo.TimePolicy, Unit> {
    override fun invoke(p1: String?, p2: String?, p3: Boolean, p4: Boolean, p5: LocationInfo.TimePolicy) {
    }
}
