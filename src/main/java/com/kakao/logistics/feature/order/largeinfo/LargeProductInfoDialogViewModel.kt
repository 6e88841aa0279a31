package com.kakao.logistics.feature.order.largeinfo

import app.base.viewmodel.BaseViewModel
import com.airbnb.mvrx.Success
import com.kakao.logistics.domain.model.order.LargeProductFleet
import model.CarType

/**
 * Holds the vehicles the large product info dialog lists: one per large-product fleet.
 */
class LargeProductInfoDialogViewModel(
    initialState: LargeProductInfoDialogState
) : BaseViewModel<LargeProductInfoDialogState>(initialState) {

    fun fetchLargeInfo() {
        setState { copy(largeInfoList = Success(LargeProductFleet.entries.map { CarType(it) })) }
    }
}
