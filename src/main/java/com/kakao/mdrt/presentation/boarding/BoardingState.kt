/*
 * Defines a closed set of states, some carrying an id, a list of LatLng points or a flag, so a
 * when over BoardingState can be exhaustive without an else branch.
 */
package com.kakao.mdrt.presentation.boarding

import com.kakao.t.library.core.model.LatLng

sealed class BoardingState {
	data object None : BoardingState()

	data class Review(
		val reviewRequestId: Long,
	) : BoardingState()

	data class Reservation(
		val callId: Long,
	) : BoardingState()

	data class FullRoute(
		val fullRoute: List<LatLng>,
	) : BoardingState()

	data class Boarding(
		val isShownToast: Boolean,
	) : BoardingState()

	/**
	 * isPenalty defaults to false, so Complete(callId) alone means no penalty.
	 */
	data class Complete(
		val callId: Long,
		val isPenalty: Boolean = false
	) : BoardingState()

	data object Home : BoardingState()
	data object Finish : BoardingState()
	data object ExceedCallDialog : BoardingState()
}
