/*
 * Maps a reservation failure to user feedback. Gateway errors are matched by their code to
 * dialogs, toasts or screen exits, and other errors get a fallback toast. Many branches depend on
 * isInitialApiCall: they close the screen when the first load failed and keep it open with a
 * dialog otherwise.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import app.sharing.tiara.RentalReturnError
import app.sharing.tiara.SharingTiaraLogger.ReservationConfirmActions
import app.sharing.tiara.SharingTiaraLogger.ReservationConfirmActions.ReservationError
import com.kakao.t.library.core.util.exception.GatewayException
import sensor.showFallbackErrorToast
import sharing.dialog.showAbuseUserDialog
import sharing.dialog.showAlreadyBookingCarDialog
import sharing.dialog.showRestrictedUserDialog

class ReservationErrorHandler(
    private val error: Throwable,
    private val fragment: ReservationFragment,
) : (ReservationState) -> Unit {
    override fun invoke(state: ReservationState) {
        if (error is GatewayException) {
            // Codes matching none of the listed cases fall into the empty else branch and get no
            // feedback at all.
            when (RentalReturnError.fromValue(error.code)) {
                RentalReturnError.RESTRICTED_USER -> {
                    ReservationConfirmActions.confirmError(ReservationError.RESTRICTED_USER_BY_KM)
                    // The dialog is given a retry-booking action and a customer center action.
                    fragment.showRestrictedUserDialog(false, error.message, RetryBookingAction(fragment), CustomerCenterAction(fragment))
                }

                RentalReturnError.REPEATED_CANCEL_ABUSE_BAN -> {
                    // This case logs no confirm error, unlike the restricted-user and
                    // already-reserved cases.
                    fragment.showAbuseUserDialog(false, error.message, ReloadBookingAction(fragment))
                }

                RentalReturnError.ALREADY_RESERVED_CAR -> {
                    ReservationConfirmActions.confirmError(ReservationError.ALREADY_RESERVED)
                    // On the first load the screen closes through finishWithAlreadyReserved;
                    // later, a dialog offers a payment refresh action instead.
                    if (state.isInitialApiCall) {
                        fragment.showFallbackErrorToast(error)
                        fragment.finishWithAlreadyReserved()
                    } else {
                        fragment.showAlreadyBookingCarDialog(
                            error.message,
                            false,
                            RefreshPaymentAction(fragment),
                        )
                    }
                }

                RentalReturnError.ONLY_FOR_ROUND_STATION -> {
                    if (state.isInitialApiCall) {
                        fragment.showFallbackErrorToast(error)
                        fragment.activity?.finish()
                    } else {
                        fragment.showNoticeDialog(error.message)
                    }
                }

                // Both station cases show a toast on every call but finish with the station error
                // only on the initial call.
                RentalReturnError.RETURN_NOT_ALLOWED_STATION -> {
                    fragment.showFallbackErrorToast(error)
                    if (state.isInitialApiCall) {
                        fragment.finishWithStationError()
                    }
                }

                RentalReturnError.NOT_OPERATING_STATION -> {
                    fragment.showFallbackErrorToast(error)
                    if (state.isInitialApiCall) {
                        fragment.finishWithStationError()
                    }
                }

                RentalReturnError.UNABLE_TO_RETURN_LOCATION -> {
                    if (state.isInitialApiCall) {
                        fragment.showFallbackErrorToast(error)
                        fragment.activity?.finish()
                    } else {
                        fragment.showErrorDialog(error.message)
                    }
                }

                // This is the only gateway case that always finishes the screen, regardless of
                // isInitialApiCall.
                RentalReturnError.CHANGED_CAR_TYPE -> {
                    fragment.showFallbackErrorToast(error)
                    fragment.finishWithChangedCarType()
                }

                // This is handled like a non-gateway error: a toast, and the activity closes only
                // on the initial call.
                RentalReturnError.UNKNOWN -> {
                    fragment.showFallbackErrorToast(error)
                    if (state.isInitialApiCall) {
                        fragment.activity?.finish()
                    }
                }

                else -> {}
            }
        } else {
            // Every non-gateway error gets the fallback toast, and the activity is closed when the
            // initial API call failed.
            fragment.showFallbackErrorToast(error)
            if (state.isInitialApiCall) {
                fragment.activity?.finish()
            }
        }
    }
}
