/*
 * Mavericks state for the edit screen: the current scene, the pending action, and the status of
 * the fetch and delete calls.
 */
package com.kakao.splyt.presentation.place

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import placehistory.ui.PlaceHistoryEditScene

data class PlaceHistoryEditState(
    val scene: PlaceHistoryEditScene = PlaceHistoryEditScene(),
    val action: PlaceHistoryEditAction = PlaceHistoryEditAction.NoneAction,
    val requestPlaceHistoryList: Async<PlaceHistoryEditScene> = Uninitialized,
    val requestDeletePlaceHistory: Async<Unit> = Uninitialized
): MavericksState {
    /**
     * Also true whenever the scene's list is null, including after a failed fetch, because only a
     * successful fetch replaces the scene.
     */
    val isLoading = requestPlaceHistoryList is Loading || scene.placeHistoryList == null
            || requestDeletePlaceHistory is Loading
}
