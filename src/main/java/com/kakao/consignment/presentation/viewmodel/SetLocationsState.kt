/*
 * Reducer that replaces the camera focus list with the given locations, storing an empty list as
 * is.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.t.library.core.model.Location

class SetLocationsState(private val locations: List<Location>) : (PostDispatchState) -> PostDispatchState {
    override fun invoke(state: PostDispatchState): PostDispatchState = state.copy(cameraFocusList = locations)
}
