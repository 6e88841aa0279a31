package com.brisavik.navi.vertical.composite.presentation.ui.booking

import api.handleApi
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import app.vertical.booking.BookingDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.booking4.CompositeBookingResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import koin.Qualifier
import app.resources7.NaviVerticalStringIds
import kotlin.time.Duration

internal class BookingViewModel : BaseViewModel() {
    private val screenEnabled = MutableStateFlow<Boolean?>(null)

    val pollingEnableFlow: Flow<Boolean> = BookingViewModel.PollingEnableFlow(compositeRepository.requestBooking)

    fun setParkingPassPopupNoMorOneMonth() {
        CoroutineScope(Dispatchers.IO).launch {
            BookingViewModel.ParkingPassPopupDismissTask(this@BookingViewModel).invoke()
        }
    }

    internal fun setEnableParkingPassFlow(flag: Boolean) {
        CoroutineScope(Dispatchers.Default).launch {
            BookingViewModel.ParkingPassFlowEmitter(this@BookingViewModel, flag).invoke()
        }
    }

    /**
     * Resolved on first access and then reused for the life of this instance.
     */
    val bookingDetailViewModel: BookingDetailViewModel by lazy { BookingDetailViewModelGetter(this, null, null).invoke() }

    /**
     * Must be assigned before requestExitCarInfo runs, or reading this lateinit property throws.
     */
    lateinit var bookingId: String

    suspend fun requestExitCarInfo() {
        BookingViewModel.BookingCheckExitInfoRequest(this).invoke()
    }

    private class ParkingPassPopupDismissTask(
        private val booking: BookingViewModel
    ) {
        suspend operator fun invoke() {
            AppLogger.w("setParkingPassPopupNoMorOneMonth")
            booking.compositeRepository.setBookingParkingPassPopupNoMore()
        }
    }

    private class ParkingPassFlowEmitter(
        private val booking: BookingViewModel,
        private val enabled: Boolean
    ) {
        suspend operator fun invoke() {
            // StateFlow ignores an emit equal to its current value, so repeating the same flag
            // notifies no one. The initial null means nothing has been set yet.
            booking.screenEnabled.emit(enabled)
        }
    }

    private class BookingCheckExitInfoRequest(
        private val booking: BookingViewModel
    ) {
        suspend operator fun invoke() {
            booking.showProgress()
            // Resolved once before the request, so both error handlers show the same text.
            val error = booking.contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_check_exit_info_request_fail)
            booking.requestExitCarUseCase.invoke(booking.bookingId).handleApi(
                onSuccess = ExitInfoSuccessHandler(booking),
                onError = ExitInfoErrorHandler(booking, error),
                onErrorUnknown = ExitInfoFallbackErrorHandler(booking, error)
            )
            booking.hideProgress()
        }
    }

    private class ExitInfoSuccessHandler(
        private val booking: BookingViewModel
    ) : suspend (Unit) -> Unit {
        override suspend fun invoke(value: Unit) {
            booking.showToast(booking.contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_check_exit_info_request_success))
            booking.refreshBooking()
        }
    }

    private class ExitInfoErrorHandler(
        private val booking: BookingViewModel,
        private val error: String
    ) : suspend (VerticalApiException) -> Boolean {
        override suspend fun invoke(value: VerticalApiException): Boolean {
            // Only this server error code refreshes the booking instead of showing the failure
            // message. Every other API error shows the message.
            if (value is VerticalApiException.ServerErrException && value.errorCode == "91000002") {
                booking.refreshBooking()
            } else {
                booking.showApiError(error)
            }
            return true
        }
    }

    private class ExitInfoFallbackErrorHandler(
        private val booking: BookingViewModel,
        private val error: String
    ) : suspend (VerticalApiException) -> Boolean {
        override suspend fun invoke(value: VerticalApiException): Boolean {
            booking.showApiError(error)
            return true
        }
    }

    /**
     * Returns the launched Job, so a caller can cancel it to stop the polling between delays.
     */
    internal fun repeatRefreshStatus(
        initTrigger: Boolean,
        printLog: Boolean,
        printState: Boolean,
        count: Int,
        delayDuration: Duration
    ) = CoroutineScope(Dispatchers.Main).launch {
        BookingViewModel.RepeatRefreshTask(
            booking = this@BookingViewModel,
            refreshImmediately = initTrigger,
            showLoading = printLog,
            updateUi = printState,
            count = count,
            interval = delayDuration
        ).invoke()
    }

    private class BookingDetailViewModelGetter(
        private val koinAware: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> BookingDetailViewModel {
        override fun invoke(): BookingDetailViewModel {
            // A scoped component resolves from its own scope, and anything else resolves from the
            // Koin root scope.
            val owner = if (koinAware is KoinScopeComponent) {
                (koinAware as KoinScopeComponent).scope
            } else {
                koinAware.getKoin().scopeRegistry.rootScope
            }
            return owner.get(qualifier = qualifier, parameters = parameters)
        }
    }

    private class PollingEnableFlow(
        private val source: Flow<CompositeBookingResult>
    ) : Flow<Boolean> {
        override suspend fun collect(downstream: FlowCollector<Boolean>) {
            source.collect(PollingEnableMapper(downstream))
        }
    }

    private class PollingEnableMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<CompositeBookingResult> {
        override suspend fun emit(value: CompositeBookingResult) {
            // A missing result or detail reads as polling disabled, so the collector always
            // receives a Boolean.
            downstream.emit(value.invoke()?.detail?.isPollingEnableState ?: false)
        }
    }

    // Optionally refreshes once right away, then refreshes count + 1 times, waiting the interval before each.
    private class RepeatRefreshTask(
        private val booking: BookingViewModel,
        private val refreshImmediately: Boolean,
        private val showLoading: Boolean,
        private val updateUi: Boolean,
        private val count: Int,
        private val interval: Duration
    ) {
        suspend operator fun invoke() {
            if (refreshImmediately) {
                // The first refresh passes different flags from the later periodic ones, which all
                // use isInitial = false.
                booking.refreshBooking(showLoading, updateUi, true, true)
            }
            // A negative count skips every delayed refresh, but the immediate refresh above has
            // already run. Zero still gives one delayed refresh.
            if (count < 0) return
            var current = 0
            delay(interval)
            booking.refreshBooking(showLoading, isInitial = false)
            // Ends only because the check above makes count non-negative. For example, count = 2
            // gives three delayed refreshes in total.
            while (current != count) {
                current += 1
                delay(interval)
                booking.refreshBooking(showLoading, isInitial = false)
            }
        }
    }
}
