/*
 * Lists the home screen's navigation outcomes as a closed set; fixed destinations are objects,
 * while those needing a booking request, queue rank or error carry it.
 */
package com.kakao.mdrt.presentation.home

import app.booking7.BookingRequest

sealed interface HomeNavigation {
	data object PopBackStack : HomeNavigation

	data object None : HomeNavigation

	data object ToAppUpdateActivity : HomeNavigation

	data object ToTransportCardManagementScene : HomeNavigation

	data object ToSuspensionScene : HomeNavigation

	data class ToEnterBoardingInfoScene(
		val reservationVo: BookingRequest,
	) : HomeNavigation

	/**
	 * The rank may be null, so this destination can be built without a known position.
	 */
	data class ToWaitingQueueScene(
		val waitingRank: Int?,
		val reservationVo: BookingRequest,
	) : HomeNavigation

	data class Fail(
		val throwable: Throwable,
	) : HomeNavigation
}
