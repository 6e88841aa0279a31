package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.domain.entity.LocationInfo

/**
 * Returns the state's current time policy, which the declared type makes non-null.
 */
internal val TimePolicySelector: (SelectCarState) -> LocationInfo.TimePolicy = { it.timePolicy }
