/*
 * Holds the immutable Mavericks screen state for entering boarding info: the current scene, dialog
 * and reservation result, plus two asynchronous requests that start as Uninitialized and together
 * feed the loading flag.
 */
package com.kakao.mdrt.presentation.reservation

import app.map.util.isLoading
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.booking8.RouteGroupSummary
import com.kakao.mdrt.presentation.base.DialogState

data class EnterBoardingInfoState(
	val scene: EnterBoardingState = EnterBoardingState.EnterBoardingNone,
	val dialog: DialogState = DialogState.None,
	val action: ReservationResultState = ReservationResultState.ReservationResultNone,
	val routeGroupSummaryResponse: Async<RouteGroupSummary> = Uninitialized,
	val initEnterRegularBoardingInfoScene: Async<EnterBoardingState> = Uninitialized,
) : MavericksState {
	/**
	 * Declared in the class body rather than the constructor, so it is re-derived from both
	 * requests whenever the state is built or copied, and it is left out of equals, hashCode and
	 * the copy parameters.
	 */
	val isLoading: Boolean = isLoading(routeGroupSummaryResponse, initEnterRegularBoardingInfoScene)
}
