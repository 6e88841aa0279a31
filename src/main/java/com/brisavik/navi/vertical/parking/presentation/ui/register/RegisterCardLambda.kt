/*
 * Switches the autopay card of an existing parking pass to the payment method currently selected
 * for the screen, with a progress indicator around the whole call. Invoking the object reads the
 * selected method id and type from the runtime's payment delegate. It stops early when either is
 * missing or when the id already equals the pass's card key; otherwise it sends a change request
 * through the view model's use case. On success the follow-up depends on the current page type:
 * Manage syncs temporary payment info, reloads the pass and refreshes its page state, then shows a
 * popup, while PaymentWarning syncs and shows its own popup.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import app.parking8.handleApi
import app.result.Result2
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassChangePaymentSuccessPopup
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassChangePaymentSuccessPopupWhenPaymentWarning
import kotlinx.coroutines.CoroutineScope
import parking7.PassUserInfo
import app.parking.request.ChangePassPaymentRequest
import app.runtime.AppRuntime

class RegisterCardLambda(
    private val base: ParkingBaseViewModel,
    private val viewModel: ParkingPassRegisterViewModel,
    private val passUserInfo: PassUserInfo,
) {
    /**
     * Every return path, early or after handleApi returns, calls hideProgress to balance the
     * showProgress at the top.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        base.showProgress()
        // The screen type's shouldCacheTemporarily flag is passed as isTemporary, and the type
        // lookup below uses the same two arguments, so id and type describe one selection.
        val paymentMethodId = AppRuntime.delegate.payment.getSelectedPaymentMethodId(
            screenType = viewModel.uiState.paymentScreenType,
            isTemporary = viewModel.uiState.paymentScreenType.shouldCacheTemporarily,
        ) ?: run {
            base.hideProgress()
            return
        }

        val paymentMethodType = AppRuntime.delegate.payment.getSelectedPaymentMethodType(
            screenType = viewModel.uiState.paymentScreenType,
            isTemporary = viewModel.uiState.paymentScreenType.shouldCacheTemporarily,
        ) ?: run {
            base.hideProgress()
            return
        }

        // Choosing the card the pass already uses does nothing: no request is sent and no popup
        // appears.
        if (paymentMethodId == passUserInfo.cardKey) {
            base.hideProgress()
            return
        }

        // The pass id is sent as a string in the call, while the body carries the selected id as
        // autopay_card_key together with its type.
        viewModel.changePassPaymentUseCase(
            id = passUserInfo.id.toString(),
            changePassPaymentRequest = ChangePassPaymentRequest(
                autopay_card_key = paymentMethodId,
                payment_method_type = paymentMethodType
            )
        ).handleApi(
            onSuccess = { changePassPaymentResponse ->
                when (viewModel.uiState.pageType) {
                    is ParkingPassRegisterUiState.PageType.Manage -> {
                        // This runs only inside onSuccess, so temporary payment info is synced
                        // only after the server has accepted the change.
                        AppRuntime.delegate.payment.syncTemporaryPaymentInfo(
                            screenType = viewModel.uiState.paymentScreenType,
                        )
                        when (val result = viewModel.getPassUserInfoUseCase()) {
                            is Result2.Success -> {
                                // first throws NoSuchElementException if the reloaded list has no
                                // entry with this pass id; a match supplies fresh pass data for
                                // the Manage page state.
                                val ref = result.result.first { it.id == passUserInfo.id }
                                val isIdRegistered = AppRuntime.delegate.user.isIdRegistered()
                                viewModel.setPageType(
                                    ParkingPassRegisterUiState.PageType.Manage(
                                        passInfo = ref,
                                        isIdRegistered = isIdRegistered,
                                    )
                                )
                            }

                            else -> {
                                // If the reload fails, the page state keeps the old pass info, but
                                // data is still refetched and the success popup still shown;
                                // return@handleApi skips the same two calls below so they don't
                                // run twice.
                                viewModel.fetchData()
                                viewModel.updatePassRegisterUiEvent(
                                    ShowPassChangePaymentSuccessPopup
                                )
                                return@handleApi
                            }
                        }
                        viewModel.fetchData()
                        viewModel.updatePassRegisterUiEvent(
                            ShowPassChangePaymentSuccessPopup
                        )
                    }

                    is ParkingPassRegisterUiState.PageType.PaymentWarning -> {
                        AppRuntime.delegate.payment.syncTemporaryPaymentInfo(
                            screenType = viewModel.uiState.paymentScreenType,
                        )
                        // Unlike the Manage branch, this one neither reloads the pass nor
                        // refetches data.
                        viewModel.updatePassRegisterUiEvent(
                            ShowPassChangePaymentSuccessPopupWhenPaymentWarning
                        )
                    }

                    else -> {}
                }
            },
            onApiError = { errorApp ->
                viewModel.showApiErrorByErrorCode(
                    title = errorApp.message,
                    errorCode = (errorApp as? VerticalApiException.ServerErrException)?.errorCode,
                )
                true
            },
            onError = {
                viewModel.showApiErrorByErrorCode(
                    title = null,
                    errorCode = (it as? VerticalApiException.ServerErrException)?.errorCode,
                )
                true
            },
        )
        // This is reached once handleApi returns, whichever callback ran.
        base.hideProgress()
    }
}
