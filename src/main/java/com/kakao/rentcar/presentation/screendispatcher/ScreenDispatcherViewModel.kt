/*
 * Decides which rentcar screen to open. The debt check starts as soon as the view model is created
 * and stores its result in hasDebtsAsync. dispatch, called separately, checks the app version,
 * then loads the booking by id or reads the launch link, and stores the chosen Dispatcher in
 * dispatcherAsync. The screen drives collectDebts and the loading flag, and the factory reads
 * every dependency from the Koin container.
 */
package com.kakao.rentcar.presentation.screendispatcher

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rentcar.usecase.BookingUseCase
import app.rentcar.usecase.CheckDebtsUseCase
import app.rentcar.usecase.CollectDebtsUseCase
import app.rentcar.usecase.ValidateAppVersionUseCase
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.presentation.inbooking.OlderPaymentDataSource
import com.kakao.rentcar.presentation.inbooking.payment.PaymentDataSource
import com.kakao.t.library.core.model.LatLng
import deeplink.RentcarDeeplink
import screensource.ScreenSource
import usecase2.GetHcodeUseCase

/**
 * The older screen dispatcher: checks the debts first, then resolves the screen to open from the
 * booking id or the link, on the plugin container's current use cases.
 */
class ScreenDispatcherViewModel internal constructor(
    initialState: ScreenDispatcherState,
    private val getRentcarBooking: BookingUseCase,
    private val hasDebtsUseCase: CheckDebtsUseCase,
    private val collectDebtsUseCase: CollectDebtsUseCase,
    private val getLoggingHcode: GetHcodeUseCase,
    private val validateAppVersion: ValidateAppVersionUseCase,
    private val olderBookings: OlderPaymentDataSource,
) : BaseViewModel<ScreenDispatcherState>(initialState) {

    init {
        // Runs once per view model, independently of dispatch, so its result may arrive before or
        // after the dispatcher's.
        suspend { hasDebtsUseCase() }.execute { copy(hasDebtsAsync = it) }
    }

    /** A failed hcode lookup never stops the navigation. */
    private suspend fun getHcode(lat: Double, lng: Double): Hcode? = try {
        // A null lookup result also gives a null hcode; only the code and the full name are kept.
        getLoggingHcode(LatLng(lat, lng))?.let { Hcode(it.code, it.fullName) }
    } catch (e: Exception) {
        null
    }

    /** Bookings in use open their booking screen, completed ones the returned screen, the rest the home. */
    private suspend fun resolveBooking(bookingId: String, webUrl: String?): Dispatcher {
        // The booking from the use case is converted to the older Booking entity through the
        // OlderPaymentDataSource extension, because the Dispatcher types hold that entity.
        val booking = with(olderBookings) { getRentcarBooking(bookingId).toOlder() }
        return when (booking.status) {
            // Both booking destinations log with the hcode of the pickup location.
            Booking.Status.SELECTED, Booking.Status.DISPATCHED, Booking.Status.ON_BOARD, Booking.Status.READY_TO_COMPLETE ->
                Dispatcher.PostBooking(booking, webUrl, getHcode(booking.pickup.latitude, booking.pickup.longitude))
            Booking.Status.COMPLETED ->
                Dispatcher.Returned(booking, getHcode(booking.pickup.latitude, booking.pickup.longitude))
            else -> Dispatcher.Home(null)
        }
    }

    /** An outdated app always goes to the force update; a booking id comes before the link. */
    fun dispatch(bookingId: String?, webUrl: String?, rentcarDeepLink: ScreenSource?) {
        suspend {
            // An exception from the version check or the booking load ends as a Fail in
            // dispatcherAsync instead of a Dispatcher. A link that is neither Delivery nor Home,
            // or no link at all, opens the home without a link.
            when {
                !validateAppVersion() -> Dispatcher.ForceUpdate
                bookingId != null -> resolveBooking(bookingId, webUrl)
                rentcarDeepLink is ScreenSource.Delivery -> Dispatcher.Delivery
                rentcarDeepLink is ScreenSource.Home -> Dispatcher.Home(RentcarDeeplink.HomeLink(rentcarDeepLink.action))
                else -> Dispatcher.Home(null)
            }
        }.execute { copy(dispatcherAsync = it) }
    }

    fun showLoading() = setState { copy(shouldShowLoading = true) }

    fun hideLoading() = setState { copy(shouldShowLoading = false) }

    fun collectDebts() {
        suspend { collectDebtsUseCase() }.execute { copy(collectDebtsAsync = it) }
    }

    companion object : MavericksViewModelFactory<ScreenDispatcherViewModel, ScreenDispatcherState> {
        override fun create(viewModelContext: ViewModelContext, state: ScreenDispatcherState) =
            with(KoinStarter.instance.koin) {
                ScreenDispatcherViewModel(
                    initialState = state,
                    getRentcarBooking = get(),
                    hasDebtsUseCase = get(),
                    collectDebtsUseCase = get(),
                    getLoggingHcode = get(),
                    validateAppVersion = get(),
                    olderBookings = get<PaymentDataSource>() as OlderPaymentDataSource
                )
            }
    }
}
