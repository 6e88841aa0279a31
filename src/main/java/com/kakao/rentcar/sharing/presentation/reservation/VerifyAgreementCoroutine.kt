/*
 * Runs the driver-agreement verification step of a reservation as a suspend extension on the
 * fragment, then acts on its outcome. A failed outcome reloads the OCR requirement and shows an
 * error toast. A completed outcome records success, then opens payment setup or launches PIN entry
 * for the selected payment method. Other errors are logged as warnings.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import timber.log.Timber
import app.identity.PinAction
import app.identity.toPinPaymentMethod
import java.util.concurrent.CancellationException
import driver.registration.VerifyOutcome
import sensor.showFallbackErrorToast
import app.sharing.tiara.SharingTiaraLogger
import app.sharing.tiara.SharingTiaraLogger.ReservationConfirmActions.ReservationError

internal suspend fun ReservationFragment.verifyAgreementCoroutine(logTag: Timber.Forest) {
    try {
        // The lambda reports the OCR-agreement requirement flag only once that request has
        // succeeded; it yields null while the request is uninitialized, loading or failed.
        val verifyOutcome = driverRegistrationHelper.verifyAgreement("CAR_SHARING_USER_VERIFY") {
            val asyncState = reservationViewModel.awaitState().requiredVerifyAgreementWithOcrAsync
            if (asyncState is Success) {
                val isRequiredVerifyAgreementWithOcr = asyncState()
                isRequiredVerifyAgreementWithOcr
            } else {
                null
            }
        }

        when (verifyOutcome) {
            VerifyOutcome.FAIL -> {
                reservationViewModel.fetchRequiredVerifyAgreementWithOcr()
                showFallbackErrorToast()
            }

            VerifyOutcome.COMPLETE -> {
                reservationViewModel.onVerifyAgreementWithOcrSuccess()

                withState(reservationViewModel) { state ->
                    val paymentMethod = state.selectedPaymentInfo?.paymentMethod?.invoke()

                    if (paymentMethod == null) {
                        SharingTiaraLogger.ReservationConfirmActions.confirmError(ReservationError.REQUIRE_PAYMENT_METHOD)
                        reservationViewModel.onShowPaymentSetUpDialog(true)
                    } else {
                        resultLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(paymentMethod)))
                    }
                }
            }

            else -> {}
        }
    } catch (ignored: CancellationException) {
        // Rethrown so coroutine cancellation keeps propagating instead of being caught and logged
        // by the Throwable handler below.
        throw ignored
    } catch (e: Throwable) {
        logTag.w(e)
    }
}
