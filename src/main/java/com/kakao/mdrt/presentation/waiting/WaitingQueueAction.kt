/*
 * Actions a waiting-queue state can hold: none, going back, entering boarding info with a booking
 * request, or a failure.
 */
package com.kakao.mdrt.presentation.waiting

import app.booking7.BookingRequest

sealed class WaitingQueueAction{
    data object None : WaitingQueueAction()
    data object PopBackStack : WaitingQueueAction()
    data class ToEnterBoardingInfoScene(val reservationVo: BookingRequest) : WaitingQueueAction()
    data class Fail(val throwable: Throwable) : WaitingQueueAction()
}
