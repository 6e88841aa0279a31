/*
 * Selects loggingHcode from a HomeState, yielding null when the state holds none.
 */
package com.kakao.rentcar.common.presentation.home

import com.kakao.rentcar.common.domain.entity.Hcode

internal object HomeFragmentLoggingHcodeSelector: (HomeState) -> Hcode? {
    override fun invoke(state: HomeState): Hcode? = state.loggingHcode
}
