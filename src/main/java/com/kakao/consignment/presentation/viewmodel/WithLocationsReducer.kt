/*
 * Reducer built with a location list that replaces the state's cameraFocusList with it, an empty
 * list included.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.t.library.core.model.Location

internal class WithLocationsReducer(
    private val locations: List<Location>,
) : (PostDispatchState) -> PostDispatchState {
    override fun invoke(state: PostDispatchState): PostDispatchState = state.copy(cameraFocusList = locations)
}
