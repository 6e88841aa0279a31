package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.domain.entity.LocationInfo

/**
 * Returns the state's current time policy, which the declared type makes non-null.
 * Maps a SelectCarState to its time policy, for use wherever a state-to-policy function is
 * expected.
 */
internal object TimePolicySelector : Function1<SelectCarState, LocationInfo.TimePolicy> {
    override fun invoke(state: SelectCarState): LocationInfo.TimePolicy = state.timePolicy
}
