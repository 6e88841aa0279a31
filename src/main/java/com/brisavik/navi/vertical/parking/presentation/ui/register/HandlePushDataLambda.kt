/*
 * Reacts to a parking push on the pass-register screen. It first stops the view model's running
 * job and clears the timed progress, then routes by push type. Completion, cancel and assign
 * pushes that carry a pick id record it and open the booking page. Error pushes show their message
 * and close the screen.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.PassRegisterUiEvent
import kotlinx.coroutines.CoroutineScope
import parking5.ParkingPush
import notification.PushType
import parking.pick.ParkingLogRepository
import parking.pick.ParkingLogger

internal class HandlePushDataLambda(
    private val viewModel: ParkingPassRegisterViewModel,
    private val push: ParkingPush
) {
    suspend operator fun CoroutineScope.invoke() {
        // Only an active job is cancelled; a null or already finished job is left alone.
        viewModel.job?.takeIf { it.isActive }?.cancel()
        viewModel.hideProgressOneMinuteWithTimeout()
        ParkingLogger.w("handlePush data : $push")

        // a missing push type falls through to the "do nothing" branch
        when (push.pushType) {
            PushType.COMPLETE, PushType.CANCEL, PushType.ASSIGN -> {
                val pickId = push.pickId
                pickId?.let {
                    ParkingLogRepository.createdPick(it)
                }

                pickId?.let {
                    // On the payment-warning page the user goes straight to booking; on every
                    // other page the success popup is shown first.
                    if (viewModel.uiState.pageType is ParkingPassRegisterUiState.PageType.PaymentWarning) {
                        viewModel.updateEvent(
                            viewModel.passRegisterUIEvent,
                            PassRegisterUiEvent.MoveBookingPage(pickId)
                        )
                    } else viewModel.updateEvent(
                        viewModel.passRegisterUIEvent,
                        PassRegisterUiEvent.ShowPassRegisterSuccessPopupAndMoveBookingPage(pickId)
                    )
                } ?: run {
                    // A result push without a pick id cannot open a booking, so a generic error is
                    // shown and the screen finishes.
                    viewModel.showApiError(null, isFinish = true)
                }
            }

            PushType.ERROR_PAUSE, PushType.ERROR_STOP -> {
                viewModel.showApiError(push.message, isFinish = true)
            }

            else -> {
                ParkingLogger.w("handlePush do nothing")
            }
        }
    }
}
