/*
 * Mavericks state for the car detail screen: separate async results for the detail and its manual,
 * both starting Uninitialized.
 */
package com.kakao.rentcar.sharing.presentation.detail.car

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.sharing.domain.entity.CarDetail
import com.kakao.rentcar.sharing.domain.entity.VelvoTix

data class CarDetailState(
    val detailAsync: Async<CarDetail> = Uninitialized,
    val manualAsync: Async<VelvoTix> = Uninitialized,
) : MavericksState {

    /**
     * Computed once per state copy, e.g. detail Success with manual Loading gives true.
     */
    val isLoading = detailAsync is Loading || manualAsync is Loading
}
