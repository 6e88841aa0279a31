package com.kakao.consignment.presentation.viewmodel

import M5.b_2
import com.kakao.consignment.domain.model.api.ConsignProperty

/**
 * Stores the property async, and only the property field of the state changes.
 */
internal object WithConsignPropertyReducer : (PostDispatchState, b_2<ConsignProperty>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        async: b_2<ConsignProperty>,
    ): PostDispatchState = state.copy(property = async)
}
