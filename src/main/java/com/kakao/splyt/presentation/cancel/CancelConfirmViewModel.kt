/*
 * Drives a booking's cancel-confirmation screen through one Mavericks state. On creation it loads
 * the service policy and the booking into a Main scene. It also watches ride status and
 * driver-reassignment signals, turning them into one-shot actions that leave or redirect the
 * screen. requestCancel cancels the booking, logs the click to analytics, then runs booking
 * cleanup, and reports the outcome through requestCancel and action. The companion factory builds
 * the view model from injected use cases and the screen's arguments.
 */
package com.kakao.splyt.presentation.cancel

import app.booking.model.ResEventNoti.EventType
import app.booking2.BookingCleanup
import app.booking2.CancelBookingUseCase
import app.booking2.GetBookingUseCase
import app.booking2.ObserveBookingStatus
import app.model.BookingAction
import app.model.CancelReason2
import app.model.CancelReason2.CancelReasonType
import app.model.RideStatus
import app.push.usecase.GetReassignedTimeUseCase
import app.push.usecase.ListenReassignedUseCase
import app.util5.formatFare
import app.util5.mavericksViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.splyt.presentation.cancel.CancelAction.CancelSuccess
import com.kakao.splyt.presentation.cancel.CancelAction.PopBackStack
import com.kakao.splyt.presentation.cancel.CancelAction.ToCanceled
import com.kakao.splyt.presentation.cancel.CancelAction.ToComplete
import com.kakao.splyt.presentation.cancel.CancelScene.Main
import kotlinx.coroutines.launch
import servicedata.ServicePolicyLoader
import roaming.analytics.RoamingAnalytics

class CancelConfirmViewModel(
    initialState: CancelConfirmState,
    observeBookingStatusUseCase: ObserveBookingStatus,
    observeReassignedUseCase: ListenReassignedUseCase,
    args: BookingAction.CancelConfirmAction,
    private val getPolicyUseCase: ServicePolicyLoader,
    private val getBookingUseCase: GetBookingUseCase,
    private val cancelBookingUseCase: CancelBookingUseCase,
    private val bookingCompleteUseCase: BookingCleanup,
    private val getReassignTimeUseCase: GetReassignedTimeUseCase,
) : MavericksViewModel<CancelConfirmState>(initialState) {

    init {
        // Loading starts before the status observer, but the two run concurrently. Until loading
        // succeeds, initialize() is null, so an ARRIVING or ARRIVED update that comes in first
        // also pops the screen.
        loadCancelInfo(bookingSrl = args.bookingSrl)

        observeBookingStatusUseCase().setOnEach { status ->
            when (status) {
                // Leave the screen when the status differs from the one the booking was loaded with
                RideStatus.ARRIVING,
                RideStatus.ARRIVED,
                -> {
                    // For example, a booking loaded as ARRIVING stays on screen for a later
                    // ARRIVING update but pops on ARRIVED.
                    when (initialize()?.status != status) {
                        true -> copy(action = PopBackStack)
                        else -> copy()
                    }
                }

                RideStatus.ON_BOARD -> copy(action = PopBackStack)

                RideStatus.CANCELED,
                RideStatus.NO_SHOW,
                -> copy(action = ToCanceled)

                RideStatus.COMPLETED -> copy(action = ToComplete)
                else -> this
            }
        }

        viewModelScope.launch {
            // The signal's payload is ignored; each emission triggers a fresh fetch of the
            // booking, so a burst of signals means a burst of fetches.
            observeReassignedUseCase().collect { checkDriverReassigned(args.bookingSrl) }
        }
    }

    private suspend fun checkDriverReassigned(bookingSrl: Long) {
        val bookingData = getBookingUseCase.invoke(bookingSrl)
        // A booking with no resEventNoti changes nothing.
        bookingData.resEventNoti?.let { eventNoti ->
            val notified = eventNoti.event == EventType.DRIVER_REASSIGNED

            // A DRIVER_REASSIGNED event whose createdAt equals the stored reassign time leaves the
            // screen in place; only a differing timestamp pops it.
            if (notified && getReassignTimeUseCase.invoke() != eventNoti.createdAt) {
                setState { copy(action = PopBackStack) }
            }
        }
    }

    private fun loadCancelInfo(bookingSrl: Long) {
        suspend {
            // Any exception thrown in this block, including the missing-data checks, ends as Fail.
            // That sets both the Fail action and a failed initialize, and the scene stays as it
            // was.
            val servicePolicy = getPolicyUseCase.invoke() ?: throw IllegalStateException()
            val bookingData = getBookingUseCase.invoke(bookingSrl)
            val payment = bookingData.paymentInfo ?: throw IllegalStateException(
                "payment info is null"
            )
            val currency = payment.currency ?: throw IllegalStateException("payment info is null")
            val cancelFee = bookingData.cancellationFee ?: throw IllegalStateException()
            // Only the first guide is shown; a null or empty list gives a null title.
            val cancelGuide = servicePolicy.policy.cancelGuide?.firstOrNull()
            val time = servicePolicy.policy.cancelSec
            // Reasons of type UNKNOWN are dropped. sortedWith is stable, so reasons with equal
            // sortOrder keep their policy order.
            val reasons: List<CancelReason2> = servicePolicy.policy.cancelReason
                .filter { v -> v.reasonType != CancelReasonType.UNKNOWN }
                .sortedWith(SortOrderComparator())

            val dispatched = bookingData.dispatchedDate ?: throw IllegalStateException()

            val consumerFee = cancelFee.consumerFare.formatFare(currency)
            val providerFee = cancelFee.providerFare.formatFare(currency)
            // The scene and the raw booking travel as a pair, so the reducer can store the booking
            // in initialize for the status checks in init.
            Main(
                cancelCountPolicy = cancelGuide,
                cancelSec = time,
                cancelReasons = reasons,
                createdTime = dispatched,
                consumerFare = consumerFee,
                providerFare = providerFee,
                bookingSrl = bookingSrl,
            ) to bookingData
        }.execute {
            // Loading and Uninitialized update only initialize, so any earlier scene stays
            // visible.
            when (it) {
                is Success -> copy(scene = it().first, initialize = Success(it().second))
                is Fail -> copy(action = CancelAction.Fail(it.error), initialize = Fail(it.error))
                is Loading -> copy(initialize = Loading())
                is Uninitialized -> copy(initialize = Uninitialized)
            }
        }
    }

    fun requestCancel(bookingSrl: Long, reasonId: Long?, reason: String?) {
        suspend {
            // The steps run in order; if the cancel call throws, analytics and cleanup are skipped
            // and the result is Fail.
            cancelBookingUseCase.invoke(bookingSrl, reasonId, reason)
            RoamingAnalytics.onCancelClick(bookingSrl.toString())
            bookingCompleteUseCase.invoke(bookingSrl)
        }.execute {
            // While loading, only requestCancel changes, so a previously set action is left as it
            // is.
            when (it) {
                is Success -> copy(requestCancel = it, action = CancelSuccess)
                is Fail -> copy(requestCancel = it, action = CancelAction.Fail(it.error))
                else -> copy(requestCancel = it)
            }
        }
    }

    /**
     * Replaces whatever action is pending, without checking the current one.
     */
    fun setAction(action: CancelAction) {
        setState { copy(action = action) }
    }

    fun setScene(scene: CancelScene) {
        setState { copy(scene = scene) }
    }

    /**
     * compareValues ranks a null sortOrder before any non-null value, so such reasons come first.
     */
    private class SortOrderComparator : Comparator<CancelReason2> {
        override fun compare(o1: CancelReason2, o2: CancelReason2): Int {
            return compareValues(o1.sortOrder, o2.sortOrder)
        }
    }

    companion object : MavericksViewModelFactory<CancelConfirmViewModel, CancelConfirmState> {

        /**
         * viewModelContext.args() has to yield a BookingAction.CancelConfirmAction, the type the
         * constructor expects. The other dependencies are resolved by get() inside
         * mavericksViewModel.
         */
        override fun create(viewModelContext: ViewModelContext, state: CancelConfirmState): CancelConfirmViewModel =
            mavericksViewModel {
                CancelConfirmViewModel(
                    initialState = state,
                    observeBookingStatusUseCase = get(),
                    observeReassignedUseCase = get(),
                    getPolicyUseCase = get(),
                    getBookingUseCase = get(),
                    args = viewModelContext.args(),
                    cancelBookingUseCase = get(),
                    bookingCompleteUseCase = get(),
                    getReassignTimeUseCase = get(),
                )
            }
    }
}
