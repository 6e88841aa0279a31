/*
 * Drives the screen shown after a booking is canceled: it loads the booking into a Main scene and
 * handles the no-show claim, sending claims, retrying and closing the booking. Each request runs
 * as a suspend block through execute, which stores its Async result in a matching CanceledState
 * field and posts outcomes through the shared action field. Sending claims leads into closing the
 * booking: the init subscription reacts to a successful requestSendClaims by showing a toast and
 * calling requestCancelBooking, whose success sets ToHome.
 */
package com.kakao.splyt.presentation.canceled

import app.booking.model.BookingData
import app.booking.model.BookingLocation
import app.booking2.BookingCleanup
import app.booking2.GetBookingUseCase
import app.model.BookingAction
import app.model.toCanceled
import app.model.toPlace
import app.util5.formatFare
import app.util5.mavericksViewModel
import claim.ClaimSubmitter
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import resources.StringResources
import servicedata.ServicePolicyLoader

class CanceledViewModel(
    initialState: CanceledState,
    args: BookingAction.CanceledAction,
    private val getBookingUseCase: GetBookingUseCase,
    private val bookingCompleteUseCase: BookingCleanup,
    private val getPolicyUseCase: ServicePolicyLoader,
    private val sendClaimUseCase: ClaimSubmitter
) : MavericksViewModel<CanceledState>(initialState) {

    init {
        loadBookingDetail(args.bookingSrl, args.bookingData)
        // Once the claims are sent, report it and close the booking
        onAsync(CanceledState::requestSendClaims) { bookingSrl ->
            setAction(CanceledAction.Toast(StringResources.splyt_report_complete))
            requestCancelBooking(bookingSrl)
        }
    }

    private fun loadBookingDetail(bookingSrl: Long, initialBookingData: BookingData?) {
        suspend {
            // Fetch the booking only when none was handed over
            val bookingData = initialBookingData ?: getBookingUseCase(bookingSrl)

            // Throwing here makes execute record a Fail, so the UI gets CanceledAction.Fail
            // instead of a scene; the currency is needed to format the fee below.
            val paymentInfo = bookingData.paymentInfo ?: throw IllegalStateException("paymentInfo is null")

            val cancelReason = bookingData.bookingTransaction?.toCanceled()
            // A null noshowFare leaves the fee null; otherwise the two fares are added before
            // formatting, e.g. 3000 + 1000 gives 4000 in the payment currency.
            val noShowFee = bookingData.noshowFare
                ?.let { it.consumerFare + it.providerFare }
                ?.formatFare(paymentInfo.currency)

            CanceledScene.Main(
                cancelReason,
                noShowFee,
                unexpectedReason = bookingData.resEventNoti?.event,
                pickUp = bookingData.pickup,
                dropOff = bookingData.dropoff,
                bookingSrl = bookingSrl
            )
        }.execute { async ->
            when (async) {
                is Success -> copy(scene = async(), initialize = async)
                is Fail -> copy(action = CanceledAction.Fail(async.error), initialize = async)
                else -> copy(initialize = async)
            }
        }
    }

    fun requestCancelBooking(
        bookingSrl: Long,
    ) {
        suspend {
            bookingCompleteUseCase(bookingSrl)
        }.execute { async ->
            when (async) {
                is Success -> copy(action = CanceledAction.ToHome, requestCancelBooking = async)
                else -> copy(requestCancelBooking = async)
            }
        }
    }

    fun requestNoShowClaim(bookingSrl: Long) {
        suspend {
            (getPolicyUseCase()?.policy?.noshowClaim ?: throw IllegalStateException())
                .let { CanceledAction.NoShowClaimOldDialog(it, bookingSrl) }
        }.execute { async ->
            when (async) {
                is Success -> copy(action = async(), requestNoShowClaim = async)
                is Fail -> copy(action = CanceledAction.Fail(async.error), requestNoShowClaim = async)
                else -> copy(requestNoShowClaim = async)
            }
        }
    }

    fun requestRetryBooking(bookingSrl: Long, pickUp: BookingLocation, dropOff: BookingLocation) {
        // Called outside execute, so its outcome is not tracked in state and navigation to the
        // catalog follows right after.
        bookingCompleteUseCase(bookingSrl)
        setAction(CanceledAction.ToCatalog(pickUp.toPlace(), dropOff.toPlace()))
    }

    fun requestSendClaims(bookingSrl: Long, ids: Pair<Long, Array<Long>>) {
        suspend {
            sendClaimUseCase(bookingSrl, ids.first, ids.second)
            // Returning bookingSrl makes it the Success value the init subscription uses to close
            // this booking.
            bookingSrl
        }.execute { async ->
            when (async) {
                is Success -> copy(requestSendClaims = async)
                is Fail -> copy(action = CanceledAction.Fail(async.error), requestSendClaims = async)
                else -> copy(requestSendClaims = async)
            }
        }
    }

    /**
     * The single action slot is overwritten, so an action not yet handled is replaced by a newer
     * one.
     */
    fun setAction(action: CanceledAction) = setState { copy(action = action) }
    fun setDialog(dialog: CanceledDialog) = setState { copy(dialog = dialog) }

    companion object : MavericksViewModelFactory<CanceledViewModel, CanceledState> {
        override fun create(viewModelContext: ViewModelContext, state: CanceledState): CanceledViewModel {
            return mavericksViewModel {
                CanceledViewModel(
                    state,
                    viewModelContext.args(),
                    getBookingUseCase = get(),
                    bookingCompleteUseCase = get(),
                    getPolicyUseCase = get(),
                    sendClaimUseCase = get()
                )
            }
        }
    }
}
