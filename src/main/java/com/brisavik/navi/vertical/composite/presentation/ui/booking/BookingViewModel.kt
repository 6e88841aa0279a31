/*
 * Drives the composite booking detail screen by republishing booking state and events from an
 * injected BookingDetailViewModel, and by turning user actions into use-case calls whose results
 * come back as side effects, toasts or a booking refresh. Most actions need initData to have set
 * bookingCode and bookingId first. A combined flow of a screen-enabled flag and the booking's
 * polling-enable state starts and stops a periodic refresh loop. A separate 15-second timer shows
 * a waiting indicator after a charging stop. Private nested classes carry the exit-info request
 * and its result handlers, the polling-enable mapping and a counted refresh loop.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import api.vertical.handleApi
import app.agreement2.ElectroReviewUseCase
import app.booking3.CancelCompositeBookingUseCase
import app.booking3.CancelParkingPickUseCase
import app.booking3.ChangePaymentMethodUseCase
import app.booking3.ParkingPassRegisterUseCase
import app.booking3.RechargeElectroUseCase
import app.booking3.RequestValetExitUseCase
import app.booking3.SaveChargingStopUseCase
import app.booking3.UpdateParkingBookingUseCase
import app.composite.repository.CompositeRepository
import app.electro4.ElectroReviewRequest
import app.payment6.PaymentScreen
import app.payment6.VerticalCoupon
import app.resource.ResourceProvider
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import app.vertical.booking.BookingDetailViewModel
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import java.util.concurrent.TimeUnit
import parking.ui.effect.SideEffect
import parking2.ParkingPassRegisterRequest
import parking2.UpdateParkingPickBlockExitReq
import app.billing.ChangePaymentReq
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.logging.AppLogger
import app.booking4.CompositeBookingResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import koin.Qualifier

class BookingViewModel(
    internal val contextManager: ResourceProvider,
    internal val cancelBookingUseCase: CancelCompositeBookingUseCase,
    internal val changePaymentMethodUseCase: ChangePaymentMethodUseCase,
    internal val stopChargingUseCase: SaveChargingStopUseCase,
    private val requestExitCarUseCase: RequestValetExitUseCase,
    internal val cancelParkingPickUseCase: CancelParkingPickUseCase,
    internal val updateParkingPickBlockExitUseCase: UpdateParkingBookingUseCase,
    internal val rechargeUseCase: RechargeElectroUseCase,
    private val postCompositeElectroReviewUseCase: ElectroReviewUseCase,
    internal val postParkingPassRegisterUseCase: ParkingPassRegisterUseCase,
    private val compositeRepository: CompositeRepository
) : BaseViewModel(), KoinProvider {

    /**
     * Koin hands the delegate viewModelScope as its parameter; the property initializers right
     * below read it, so it is resolved during construction rather than on first use.
     */
    internal val bookingDataViewModel: BookingDetailViewModel by inject {
        parametersOf(
            viewModelScope
        )
    }
    /**
     * The delegate owns the mutable flows; this class republishes them as read-only views.
     */
    private val mutableBookingState = bookingDataViewModel.bookingState
    val bookingState = mutableBookingState.asStateFlow()
    internal val mutableActionEvent = bookingDataViewModel.compositeBookingActionEvent
    val actionEvent = mutableActionEvent.asSharedFlow()
    private val mutableUiEvent = bookingDataViewModel.compositeBookingUiEvent
    val uiEvent = mutableUiEvent.asSharedFlow()

    //폴링 간격
    private var pollingDuration = STOP_CHARGING_TIMEOUT

    //폴링 횟수
    private var pollingCount = Int.MAX_VALUE

    /**
     * Holds the loop launched by startPolling; startPolling calls stopPolling first, so this class
     * keeps one loop at a time. Each startPolling also overwrites pollingDuration and
     * pollingCount, so later calls relying on the defaults reuse the last interval and count.
     */
    private var pollingJob: Job? = null
    /**
     * Stays false until togglePolling first enables polling: the first enable does its opening
     * refresh without the loading indicator, and later enables show it.
     */
    private var hasPolled = false

    /**
     * Set by initData; reading either one earlier throws UninitializedPropertyAccessException, so
     * scanReceipt, requestExit and the other actions depend on initData having run.
     */
    lateinit var bookingCode: String
    lateinit var bookingId: String
    /**
     * The 15-second stop-charging timer from startStopTimeout, cancelled by
     * hideProgressElectroBookingStopWithTimeout.
     */
    private var stopChargingJob: Job? = null

    /**
     * These two must be declared before progressWaitFlow and the LiveData below, whose
     * initializers read them during construction.
     */
    private val stopProgressInput = PollingEnableFlow(bookingState)
    private val screenEnabled = MutableStateFlow(false)

    /**
     * True only while the screen is enabled and the latest booking reports isPollingEnableState;
     * screenEnabled starts false, so nothing polls until setScreenEnable(true) or
     * setEnableParkingPassFlow(true).
     */
    private val progressWaitFlow = combine(screenEnabled, stopProgressInput) { a, b ->
        a && b
    }
    /**
     * The flow collected here only toggles polling; the LiveData's own value is set by
     * showStopProgress and hideStopProgress. distinctUntilChanged keeps repeated booking updates
     * carrying the same flag from restarting the loop. Collection runs in viewModelScope from
     * construction on.
     */
    val progressWaitElectroBookingStop: LiveData<Boolean> = createLiveData<Boolean>().also {
        progressWaitFlow.distinctUntilChanged().onEach {
            togglePolling(it)
        }.launchIn(viewModelScope)
    }

    /**
     * Example of a first enable: needFetchFirst is false, so iteration 0 refreshes quietly, then
     * refreshes with loading follow every 30 seconds, or at the last stored interval, until
     * disabled.
     */
    internal fun togglePolling(isEnable: Boolean) {
        if (isEnable) {
            startPolling(needFetchFirst = hasPolled, needLoading = true, ringTheBellFirst = false)
            hasPolled = true
        } else {
            stopPolling()
        }
    }

    private fun showStopProgress() {
        progressWaitElectroBookingStop.update(true)
    }

    private fun hideStopProgress() {
        progressWaitElectroBookingStop.update(false)
    }

    /**
     * Restarts rather than stacks: a second call within 15 seconds cancels the first, so only the
     * latest can end in the failure toast. The toast appears when nothing hides the indicator
     * within those 15 seconds.
     */
    internal fun startStopTimeout() {
        stopChargingJob?.cancel()
        stopChargingJob = viewModelScope.launch {
            showStopProgress()
            delay(TimeUnit.SECONDS.toMillis(15))
            hideStopProgress()
            showToast(contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_electro_booking_stop_fail_toast))
        }
    }

    /**
     * The two ids are assigned inside the launched coroutine, not when initData returns, and
     * before the delegate loads, so they stay set even if that load fails.
     */
    fun initData(code: String, id: String, ref: String? = null) =
        launchWithProgress {
            bookingCode = code
            bookingId = id
            bookingDataViewModel.initData(code, id, ref)
        }

    fun scanReceipt() {
        emitActionEvent(SideEffect.ScanReceipt(bookingId))
    }

    /**
     * The exit request's result is ignored here, unlike requestExitCarInfo, which reports success
     * or failure.
     */
    fun requestExit() {
        launchWithProgress { requestExitCarUseCase(bookingId) }
    }

    /**
     * needLoading false skips launchWithProgress so polling refreshes show no loading indicator.
     */
    fun refreshBooking(
        needLoading: Boolean = true,
        ringTheBell: Boolean = false,
        sendPageView: Boolean = false,
        forceRefreshPrice: Boolean = true
    ): Job = if (needLoading) {
        launchWithProgress {
            bookingDataViewModel.refreshBooking(
                ringTheBell,
                sendPageView,
                forceRefreshPrice
            )
        }
    } else {
        //폴링용
        viewModelScope.launch {
            bookingDataViewModel.refreshBooking(
                ringTheBell,
                sendPageView,
                forceRefreshPrice
            )
        }
    }

    /**
     * On success the cancel is announced and the booking reloaded with a loading indicator; on
     * failure the given reason is passed back in the fail event.
     */
    fun cancelParkingAppPayment(reason: String) = launchWithProgress {
        cancelParkingPickUseCase(bookingId, reason).handleApi(
            {
                emitActionEvent(SideEffect.CancelParkingAppPaymentSuccess)
                refreshBooking()
            },
            {
                emitActionEvent(SideEffect.CancelParkingAppPaymentFail(reason))
                true
            }
        )
    }

    //예약취소 API호출하는 함수
    fun cancelBooking(reason: String): Job = launchWithProgress {
        // Only this booking's id is sent, as a one-element list under the shared bookingCode;
        // success just reloads the booking and emits no event.
        cancelBookingUseCase(bookingCode, reason, listOf(bookingId)).handleApi(
            { refreshBooking() },
            {
                emitActionEvent(SideEffect.CancelBookingFail)
                true
            }
        )
    }

    fun updateParkingPickBlockExit(registered: Boolean) = launchWithProgress {
        updateParkingPickBlockExitUseCase(bookingId, UpdateParkingPickBlockExitReq(registered)).handleApi(
            { refreshBooking() },
            {
                // The failure goes out as a ShowToast action event for the screen to display,
                // unlike the direct showToast calls elsewhere.
                emitActionEvent(
                    SideEffect.ShowToast(
                        contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_register_block_exit_update_fail)
                    )
                )
                true
            }
        )
    }

    fun setParkingPassPopupNoMorOneMonth() = viewModelScope.launch {
        compositeRepository.setBookingParkingPassPopupNoMore()
    }

    /**
     * 복합예약 결제수단 변경
     */
    fun changePaymentMethod() = launchWithProgress {
        // Reads the payment sheet's temporary selections for this screen type. A missing method
        // type or card key ends the coroutine with no API call and no event. A coupon id that is
        // not a number becomes null, so the change is sent without a coupon.
        val payment = AppRuntime.delegate.payment
        val request = ChangePaymentReq(
            id = bookingId,
            // The sheet's choice: this screen keeps it apart (temporary) until the change is made.
            paymentMethodType = payment.getSelectedPaymentMethodType(bookingPaymentScreenType, true) ?: return@launchWithProgress,
            autopayCardKey = payment.getSelectedPaymentMethodId(bookingPaymentScreenType, true) ?: return@launchWithProgress,
            couponId = payment.getSelectedCouponId(bookingPaymentScreenType, true)?.toIntOrNull(),
            tpointUseFlag = payment.isSelectedPointApplied(bookingPaymentScreenType, true),
        )
        changePaymentMethodUseCase(bookingCode, request).handleApi(
            { emitActionEvent(SideEffect.ShowChangePaymentSuccess) },
            {
                // The error code is passed only for ServerErrException; any other failure gives
                // the fail event a null code.
                emitActionEvent(SideEffect.ShowChangePaymentFail((it as? VerticalApiException.ServerErrException)?.errorCode))
                true
            }
        )
    }

    /**
     * The use case result is not checked: the waiting indicator and the 15-second timer start once
     * it returns, and the loading overlay is not used.
     */
    fun stopCharging() = viewModelScope.launch {
        stopChargingUseCase(bookingId)
        startStopTimeout()
    }

    // 할인 유형별로 나누어 정렬한 쿠폰 목록
    suspend fun fetchCoupons(): List<VerticalCoupon> {
        // value() unwraps the current CompositeBookingResult; with no loaded booking, payment is
        // null and no coupon group id is passed.
        val payment = bookingState.value()?.price?.payment
        val selectedCouponId = AppRuntime.delegate.payment.getSelectedCouponId(bookingPaymentScreenType)
        val coupons = bookingDataViewModel.fetchCoupons(selectedCouponId, payment?.couponGroupId)
            .sortedWith(ExpiredAtComparator())
        val rateCoupons = coupons.filter { it.discount is VerticalCoupon.Discount.RateDiscount }
            .sortedWith(RateDiscountComparator())
        val amountCoupons = coupons.filter { it.discount is VerticalCoupon.Discount.AmountDiscount }
            .sortedWith(AmountDiscountComparator())
        // Rate-discount coupons come before amount-discount ones; a coupon whose discount is
        // neither type is left out of the result.
        return mutableListOf<VerticalCoupon>().apply {
            addAll(rateCoupons)
            addAll(amountCoupons)
        }
    }

    /**
     * 사용종료 대기 타이머를 중단하고 진행 표시를 숨김
     * 예약이 완료된 경우 성공 토스트를 보여줌
     */
    fun hideProgressElectroBookingStopWithTimeout(isBookingCompleted: Boolean? = null) {
        // The success toast needs both a completed booking and the indicator still showing, so a
        // call after the timer has fired, or from onCleared with the default null, shows none.
        if (isBookingCompleted == true && progressWaitElectroBookingStop.value == true) {
            showToast(contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_stop_charging_success))
        }
        runCatching {
            stopChargingJob?.cancel()
        }
        hideStopProgress()
    }

    fun postElectroRecharge(prePayId: Int) {
        launchWithProgress {
            // Only a success handler is given; on success the booking is reloaded with a loading
            // indicator.
            rechargeUseCase(prePayId).handleApi({ refreshBooking() })
        }
    }

    fun postElectroReview(screen: String? = null) = viewModelScope.launch {
        // bookingId must be numeric, since toInt throws otherwise. Each of the three handlers
        // refreshes the booking quietly, without the loading indicator.
        postCompositeElectroReviewUseCase(
            ElectroReviewRequest(
                pick_id = bookingId.toInt(),
                review_type = "charge",
                screen = screen
            )
        ).handleApi(
            { refreshBooking(needLoading = false) },
            { refreshBooking(needLoading = false); true },
            { refreshBooking(needLoading = false); true }
        )
    }

    fun postParkingPassRegister(parkingPassRegisterRequest: ParkingPassRegisterRequest) = launchWithProgress {
        // The registration result is not inspected and nothing is refreshed afterwards.
        postParkingPassRegisterUseCase(parkingPassRegisterRequest)
    }

    fun setScreenEnable(enable: Boolean) = viewModelScope.launch {
        // Feeds progressWaitFlow; together with the booking's polling flag it decides whether
        // polling runs.
        screenEnabled.emit(enable)
    }

    /**
     * 폴링 시작
     * @param duration 폴링시간 간격
     * @param count 폴링 횟수
     * @param needFetchFirst 시작전에 한번 로딩할지
     */
    fun startPolling(
        duration: Duration = pollingDuration,
        count: Int = pollingCount,
        needFetchFirst: Boolean,
        needLoading: Boolean,
        ringTheBellFirst: Boolean
    ) {
        stopPolling()
        pollingDuration = duration
        pollingCount = count
        pollingJob = viewModelScope.launch {
            // Each refresh is launched, not awaited, so the interval runs from launch to launch.
            // With the default Int.MAX_VALUE count, the loop ends only through stopPolling or the
            // scope ending. Example: with needFetchFirst false and needLoading true, iteration 0
            // refreshes without loading and later iterations refresh with it. ringTheBell can only
            // be true on iteration 0.
            repeat(count) { idx ->
                val fetch = needFetchFirst || idx > 0
                refreshBooking(
                    needLoading = fetch && needLoading,
                    ringTheBell = idx == 0 && ringTheBellFirst
                )
                delay(duration)
            }
        }
    }

    fun stopPolling() {
        // A quiet refresh is launched in viewModelScope, not as a child of pollingJob, so one
        // already in flight keeps running after this cancel.
        pollingJob?.cancel()
        pollingJob = null
    }

    fun emitActionEvent(event: SideEffect) {
        // Emits from a new coroutine so callers need not suspend.
        viewModelScope.launch {
            mutableActionEvent.emit(event)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // With no argument this hides the stop indicator and cancels the timer without any toast;
        // the cached payment selection for this screen type is then cleared.
        hideProgressElectroBookingStopWithTimeout()
        AppRuntime.delegate.payment.clearCachedPayment(bookingPaymentScreenType)
    }

    /**
     * A second, independent mapping of bookingState; each collector subscribes to bookingState on
     * its own.
     */
    val pollingEnableFlow: Flow<Boolean> = BookingViewModel.PollingEnableFlow(bookingState)

    internal fun setEnableParkingPassFlow(flag: Boolean) {
        // Has the same effect on screenEnabled as setScreenEnable, but runs in a fresh scope on
        // Dispatchers.Default, so the launch is not cancelled when the ViewModel is cleared.
        CoroutineScope(Dispatchers.Default).launch {
            BookingViewModel.ParkingPassFlowEmitter(this@BookingViewModel, flag).invoke()
        }
    }

    suspend fun requestExitCarInfo() {
        BookingViewModel.BookingCheckExitInfoRequest(this).invoke()
    }

    private class ParkingPassFlowEmitter(
        private val booking: BookingViewModel,
        private val enabled: Boolean
    ) {
        suspend operator fun invoke() {
            booking.screenEnabled.emit(enabled)
        }
    }

    private class BookingCheckExitInfoRequest(
        private val booking: BookingViewModel
    ) {
        suspend operator fun invoke() {
            booking.showProgress()
            // The failure message is looked up once and shared by both error handlers; the
            // progress indicator is hidden only after handleApi returns.
            val error = booking.contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_check_exit_info_request_fail)
            booking.requestExitCarUseCase.invoke(booking.bookingId).handleApi(
                onSuccess = ExitInfoSuccessHandler(booking),
                onApiError = ExitInfoErrorHandler(booking, error),
                onError = ExitInfoFallbackErrorHandler(booking, error)
            )
            booking.hideProgress()
        }
    }

    private class ExitInfoSuccessHandler(
        private val booking: BookingViewModel
    ) : suspend (Unit) -> Unit {
        override suspend fun invoke(value: Unit) {
            // Shows the success toast, then reloads the booking with a loading indicator.
            booking.showToast(booking.contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_booking_check_exit_info_request_success))
            booking.refreshBooking()
        }
    }

    private class ExitInfoErrorHandler(
        private val booking: BookingViewModel,
        private val error: String
    ) : suspend (VerticalApiException) -> Boolean {
        override suspend fun invoke(value: VerticalApiException): Boolean {
            // The server error with code 91000002 reloads the booking instead of showing the
            // failure message; every other API error shows it.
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
            // Any error reaching this handler shows the same failure message, whatever its type.
            booking.showApiError(error)
            return true
        }
    }

    internal fun repeatRefreshStatus(
        initTrigger: Boolean,
        printLog: Boolean,
        printState: Boolean,
        count: Int,
        delayDuration: Duration
    ) = CoroutineScope(Dispatchers.Main).launch {
        // The flags map initTrigger to refreshImmediately, printLog to showLoading and printState
        // to updateUi, which becomes ringTheBell on the first refresh only. The task runs in a new
        // Main-dispatcher scope, not in viewModelScope.
        BookingViewModel.RepeatRefreshTask(
            booking = this@BookingViewModel,
            refreshImmediately = initTrigger,
            showLoading = printLog,
            updateUi = printState,
            count = count,
            interval = delayDuration
        ).invoke()
    }

    private class PollingEnableFlow(
        private val source: Flow<CompositeBookingResult>
    ) : Flow<Boolean> {
        override suspend fun collect(downstream: FlowCollector<Boolean>) {
            // Cold flow: each collect subscribes to source and passes every result through
            // PollingEnableMapper.
            source.collect(PollingEnableMapper(downstream))
        }
    }

    private class PollingEnableMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<CompositeBookingResult> {
        override suspend fun emit(value: CompositeBookingResult) {
            // A missing result or detail counts as not pollable, so a booking that has not loaded
            // yet keeps polling off.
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
                // refresh without the page view.
                booking.refreshBooking(showLoading, updateUi, true, true)
            }
            // A negative count stops after the optional immediate refresh. Example: with
            // refreshImmediately true, count 2 and a 1-second interval, refreshes are launched at
            // 0, 1, 2 and 3 seconds.
            if (count < 0) return
            var current = 0
            delay(interval)
            booking.refreshBooking(showLoading)
            while (current != count) {
                current += 1
                delay(interval)
                booking.refreshBooking(showLoading)
            }
        }
    }

    companion object {
        /**
         * Default polling interval, used until startPolling stores another; it is separate from
         * the 15-second wait in startStopTimeout.
         */
        private val STOP_CHARGING_TIMEOUT = 30.seconds
        internal val STOP_CHARGING_RETRY_DELAY = 10.seconds
        internal val PROGRESS_DELAY = 700.milliseconds
        /**
         * One shared screen key for every payment delegate call here, so the sheet's selections
         * and the cache clearing in onCleared refer to the same entry.
         */
        val bookingPaymentScreenType = PaymentScreen.CompositeBooking()
    }
}
