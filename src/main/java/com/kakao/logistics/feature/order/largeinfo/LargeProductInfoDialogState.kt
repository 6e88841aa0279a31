package com.kakao.logistics.feature.order.largeinfo

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import model.CarType

/**
 * Holds the car type list load, which stays Uninitialized until a fetch updates it.
 */
data class LargeProductInfoDialogState(
    val largeInfoList: Async<List<CarType>> = Uninitialized,
) : MavericksState
