package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.UserProperties

/**
 * Reducer that stores the user-properties request state under userPropertiesAsync, copying
 * all other fields.
 */
internal object SetUserPropertiesAsync : Function2<HomeBottomSheetState, Async<UserProperties>, HomeBottomSheetState> {
    override fun invoke(
        state: HomeBottomSheetState,
        async: Async<UserProperties>
    ): HomeBottomSheetState = state.copy(userPropertiesAsync = async)
}
