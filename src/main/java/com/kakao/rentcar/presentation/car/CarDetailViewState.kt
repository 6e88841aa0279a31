/*
 * Holds the insurance URL fetch result, Uninitialized until the first request.
 */
package com.kakao.rentcar.presentation.car

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

internal data class CarDetailViewState(
    val insuranceUrlAsync: Async<String> = Uninitialized,
) : MavericksState
