/*
 * Drives the screen shown while a ride call waits for a driver. From the call's creation time it
 * decides whether the dispatch timeout has passed and which dispatch cycle applies, and turns that
 * into titles, a progress fraction, tips and retry fares. Rendered state lives in one ViewState
 * StateFlow, and one-shot commands go through viewAction, which the LiveData fields at the end
 * re-expose per action type. init(call) must run first, since nearly every method returns early
 * while call is null; onResume then starts the title ticker, the 10 s sync and the retry timer,
 * and onPause and onDestroy cancel them.
 */
package app.wheel.call

import analytics2.ABTestProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.wheel.WheelArrayIds
import app.biz.convert.BizService
import app.biz2.BizPayInitInfo
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.DispatchProgress
import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.RetryServicePopupInfo
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.WheelServiceItem
import com.kakao.wheel.domain.model.api.getAiFare
import com.kakao.wheel.domain.model.api.getOriginAIFare
import com.kakao.wheel.domain.model.api.getDiscountFare
import com.kakao.wheel.domain.model.api.getNewAvailableCoupon
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.domain.model.api.isCashCall
import com.kakao.wheel.domain.model.api.isCommissionAutoRetry
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.api.toServiceType
import com.kakao.wheel.domain.model.api.useDiscount
import com.kakao.wheel.domain.model.wrapper.executeApiResult
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.constants.AppConstants
import app.coupon2.CouponListUseCase
import app.extension.isKorean
import com.kakao.wheel.extension.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import payment4.TPointUser
import wheel.call.cache.CallPrefs
import app.resources8.StringIds
import app.paymentmethod.repository.UserInfoService
import app.telvelin.CallWaitingTiaraTracker
import app.usecase2.CancelAndRetryCallUseCase
import app.usecase2.CancelCallUseCase
import app.usecase2.GetCallEstimatedRouteUseCase
import app.usecase2.GetDispatchBannerUseCase
import app.usecase2.GetDispatchCycleTitleUseCase
import app.usecase2.GetDispatchProgressUseCase
import app.usecase2.GetLastCallFromRootUseCase
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.properties.Delegates

/**
 * Every network use case is run inside a viewModelScope coroutine, through executeApiResult or an
 * explicit try/catch, so callers of the public methods never wait on a request. tPointRepository
 * is public, unlike the other dependencies.
 */
class DispatchingViewModel(private val cancelAndRetryCallUseCase: CancelAndRetryCallUseCase,
    private val cancelCallUseCase: CancelCallUseCase,
    private val getCallEstimatedRouteUseCase: GetCallEstimatedRouteUseCase,
    private val getDispatchProgressUseCase: GetDispatchProgressUseCase,
    private val getDispatchBannerUseCase: GetDispatchBannerUseCase,
    private val getDispatchCycleTitleUseCase: GetDispatchCycleTitleUseCase,
    private val getCouponListUseCase: CouponListUseCase,
    private val getCallUseCase: GetLastCallFromRootUseCase,
    private val bizRepository: BizService,
    private val abTest: ABTestProvider,
    val tPointRepository: UserInfoService
) : BaseViewModel() {
    
    /**
     * One-shot commands for the screen. Each assignment replaces the previous value, and the
     * actionOf mediators near the end re-emit it to the observer of the matching type.
     */
    val viewAction = MutableLiveData<ViewAction>()
    /**
     * Single snapshot of everything the screen draws. Writers use update with copy, so each change
     * keeps the fields it does not touch.
     */
    private val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState>
        get() = _viewState
    /**
     * Created in init; until then every tracking call is skipped through the safe call.
     */
    private var tiaraTracker: CallWaitingTiaraTracker? = null
    /**
     * Filled by initDiscountInfo; until then every discount calculation receives null for it.
     */
    private var tPointUser: TPointUser? = null

    /**
     * Service items from the last successful estimate request; requestRetryCall takes the STANDARD
     * item's AI fare from here, and it stays empty until getEstimatedRoute succeeds.
     */
    private var estimations: List<Estimation> = emptyList()
    /**
     * Remembers which call id the last banner belonged to, so setRetryButtonVisible fetches the
     * banner again only when the current call differs.
     */
    private var dispatchBanner: DispatchBanner? = null
    /**
     * Loaded only for biz calls; while it is null, or after a failed load, no password challenge
     * is asked before a retry.
     */
    private var payInitInfo: BizPayInitInfo? = null
    /**
     * Null until the first successful progress request. While it is null, getCycle returns Default
     * after the timeout, and syncCallPeriodically keeps asking for it whenever the retry button
     * shows.
     */
    private var dispatchProgress: DispatchProgress? = null

    /**
     * Guard shared by all retry entry points and by syncCall; while it is true, taps are ignored
     * and synced calls are not acted on.
     */
    internal var retryInProgress: Boolean = false
    /**
     * Makes the discount banner event fire at most once for this view model.
     */
    private var discountBannerShown = false
    /**
     * Zero means no title change has been recorded, which lets updateTitle apply at once. After
     * that, cycle titles change at most once per 5000 ms.
     */
    private var lastTitleChangeTime: Long = 0
    /**
     * Stamped when a progress request starts, so maybeShowRetryTip waits 5 s from the last
     * attempt, even one that failed.
     */
    private var lastProgressRequestTime: Long = 0
    /**
     * Divisor of the progress fraction; applyRetryTimeout sets it to 18000 or 30000 for the call,
     * and it is 30000 until then.
     */
    private var dispatchTimeoutMillis: Int = 30000

    /**
     * Last known count of drivers who received the call card. getCycleTitle refreshes it and
     * getCycle compares against it: cached 3 with a new count of 5 keeps the cycle at Cycle1.
     */
    private var cachedDriversCount = 0

    /**
     * Position in cycleTitles for the current cycle. It is reset to 0 when the cycle changes,
     * advanced on each applied title update and wrapped at the list size.
     */
    private var cycleTitleIndex = 0
    /**
     * Grows without bound; only its remainder modulo 4 is used as the number of dots.
     */
    private var dotCount = 0
    /**
     * Set only after a successful retry; requestRetryCall drops any request made within 3000 ms of
     * it.
     */
    private var lastRetryTime: Long = 0

    /**
     * Holds only active coupons. It stays empty for biz and cash calls because loadPaymentInfo
     * skips them.
     */
    private var couponList: List<WheelCoupon> = emptyList()
    /**
     * Filled from string array resources by loadCycleTitles. updateCycleTitles then swaps the last
     * two entries of Cycle1 to Cycle3 for server titles.
     */
    private val cycleTitles = mutableMapOf<DispatchCycle, MutableList<String>>()

    /**
     * Delegates.observable runs its callback on every assignment, even when the value is
     * unchanged, so onCycleChanged reports a cycle each time updateTitle applies a title.
     */
    private var currentCycle: DispatchCycle? by Delegates.observable<DispatchCycle?>(null) {
            _, old, new -> onCycleChanged(old, new)
    }

    /**
     * Every assignment runs callChanged, which copies the biz flag into the view state when the
     * new call is not equal to the old one.
     */
    private var call: WheelCall? by Delegates.observable<WheelCall?>(null) {
            _, oldCall, newCall -> callChanged(oldCall, newCall)
    }

    /**
     * Set when an estimate arrives; each assignment, null included, makes fareInfoChanged post
     * UpdateCurrentCall.
     */
    private var retryEstimation: FareInfo? by Delegates.observable<FareInfo?>(null) {
            _, oldFareInfo, newFareInfo -> fareInfoChanged(oldFareInfo, newFareInfo)
    }



    /**
     * Names the UI entry point that started a retry; the matching dialog, the standard dialog, the
     * retry button or a custom source.
     */
    enum class UpCallType(val value: String) {
        MatchingDialog("auto_matching"), StandardDialog("to_standard"), UpCallButton("recommend")
        , Custom("custom")
    }

    

    /**
     * Reports the new cycle with the recommended-minus-current fare difference, which stays null
     * until a retry estimate is loaded.
     */
    private fun onCycleChanged(oldValue: DispatchCycle?, newValue: DispatchCycle?) {
        val call = call ?: return
        tiaraTracker?.addShowCycleEvent(getDiffFareOrNull(call), newValue)
    }

    /**
     * A null call clears the biz flag.
     */
    private fun callChanged(oldValue: WheelCall?, newValue: WheelCall?) {
        
        if (newValue != oldValue) {
            _viewState.update {
                it.copy(
                    isBizCall = if (newValue != null) newValue.isBizCall() else false)
            }
        }
    }

    /**
     * A changed estimate changes the recommended fare, so the screen is told to refresh with the
     * current call.
     */
    private fun fareInfoChanged(oldValue: FareInfo?, newValue: FareInfo?) {
        
        viewAction.value = ViewAction.UpdateCurrentCall(call!!)
    }

    /**
     * Retries at the call's current fare with the quote uuid of the STANDARD estimate. It is
     * ignored while a retry is pending or an estimate is still loading.
     */
    fun retryCallWithCurrentFare() {
        if (retryInProgress || viewState.value.showLoadingEstimatedRoute) {
            return
        }
        cancelAndRetryCall(call?.retryFare?.currentFare, retryEstimation?.quoteUuid, WheelCall.RetryType.CURRENT, upCallType = UpCallType.UpCallButton)
    }

    /**
     * Records the call id first, so showRetryServicePopup no longer offers a popup for this call.
     * The chosen estimation supplies the AI fare, the quote uuid and the service and vertical item
     * ids.
     */
    fun retryCallWithRecommendFareType(recommendEstimation: Estimation, upCallType: UpCallType) {
        if (retryInProgress) {
            return
        }
        val call = call ?: return
        CallPrefs.putShowRetryRecommendPopupCallId(call.id)
        cancelAndRetryCall(recommendEstimation.fareInfo?.getAiFare(), recommendEstimation.fareInfo?.quoteUuid, WheelCall.RetryType.RECOMMEND, recommendEstimation, upCallType = upCallType)
    }

    /**
     * retryInProgress is set before launching so repeated taps are dropped. It is cleared in
     * requestRetryCall by the 3 s guard, on success or on failure.
     */
    fun cancelAndRetryCall(fare: Int?, quoteUuid: String?, retryType: WheelCall.RetryType?, estimation: Estimation? = null, upCallType: UpCallType) {
        if (retryInProgress) {
            return
        }
        // Set before the coroutine starts, so a second tap that arrives while the pay info or
        // password is awaited is dropped by the check above.
        retryInProgress = true
        launch {
            val call = call
            if (call != null) {
                // For biz calls the pay info is loaded here if the load started in init has not
                // finished or has failed, because the password decision below needs it.
                if (call.isBizCall()) {
                    if (payInitInfo == null) {
                        loadPayInitInfo(call)
                    }
                }
            }

            val payInitInfo = payInitInfo
            val isPasswordNeeded = payInitInfo?.isPasswordNeeded == true
            // Password-protected biz payments go through the challenge, and the retry request is
            // sent from its callback with the entered password.
            if (isPasswordNeeded) {
                WheelPlugin.bizApi.challenge { password ->
                    requestRetryCall(fare, password, quoteUuid, retryType, estimation, upCallType)
                }
            } else {
                requestRetryCall(fare, null, quoteUuid, retryType, estimation, upCallType)
            }
        }
    }

    /**
     * 가격 변경 재호출 변경 UUID 변경
     */
    internal fun requestRetryCall(fare: Int?, password: String?, quoteUuid: String?, retryType: WheelCall.RetryType?, estimation: Estimation?, upCallType: UpCallType) {
        // Example: a retry succeeded at 10000 ms and a new one arrives at 12000 ms; 2000 < 3000,
        // so it is dropped and the guard is released.
        if ((System.currentTimeMillis() - lastRetryTime) < 3000) {
            // 무식한 방지턱
            retryInProgress = false
            return
        }

        val call = this.call ?: return
        val rootCallId = call.id
        // The STANDARD item's original AI fare goes along with every retry, whatever fare was
        // chosen; it is null until an estimate has been loaded.
        val standardFareInfo = estimations.find { it.serviceType == ServiceType.STANDARD.value }?.fareInfo
        // The coupon is picked for the retry fare from the active coupons; without a fare no
        // coupon is sent.
        val useableCoupon = if (fare != null) { call.getNewAvailableCoupon(couponList, fare) } else { null }

        viewModelScope.launch {
            executeApiResult({
                cancelAndRetryCallUseCase(
                    callId = rootCallId,
                    fixedFare = fare,
                    bizGroupId = call.bizGroupId,
                    bizPassword = password,
                    bizUseCode = call.bizGroupInfo?.useCode,
                    quoteUuid = quoteUuid,
                    kind = call.kind,
                    serviceItemId = estimation?.serviceItemId,
                    verticalItemId = estimation?.verticalItemId,
                    standardAiFare = standardFareInfo?.aiFare?.getOriginAIFare(),
                    couponId = useableCoupon?.id
                )
            }) { onSuccess { _ ->
                retryInProgress = false
                lastRetryTime = System.currentTimeMillis()
                // The message compares the requested fare with the fare of the call held before
                // the refresh. getCurrentCall then loads the successor call, whose new id makes it
                // go through updateCall.
                viewAction.value = ViewAction.ShowToast(getRetrySuccessMessage(retryType, fare, call.retryFare.currentFare))
                getCurrentCall(rootCallId)
            }
                // A failed retry frees the retry buttons; the default error toast still shows.
                onFailure { retryInProgress = false }
            }
        }
    }

    /**
     * Builds the retry toast; the branches are tried in order. Example: fare 20000 with a 3000
     * discount gives the discount message for 17000. A discount larger than the fare shows 0.
     */
    private fun getRetrySuccessMessage(retryType: WheelCall.RetryType?, fare: Int?, originalFare: Int): CharSequence {
        val call = this.call
        val discountAmount = if (call != null) {
            call.getDiscountFare(fare, tPointUser)
        } else {
            0L
        }

        return when {
            fare != null && discountAmount > 0L -> {
                val finalFare = (fare - discountAmount).coerceAtLeast(0L)
                format(StringIds.wheel_retry_call_success_message_with_discount, WheelPlugin.applicationContext,
                        "discount_applied_fare" to finalFare.toMoneyFormatString()
                    ).toString()
            }

            // A CURRENT retry, or a retry at the unchanged fare, gets the current-fare text. A
            // RECOMMEND retry without a fare gets the generic text.
            retryType == WheelCall.RetryType.CURRENT || fare == originalFare -> getString(StringIds.wheel_retry_call_current_fare_success)
            fare != null -> {
                format(StringIds.wheel_retry_call_success_message, WheelPlugin.applicationContext,
                        "fare" to fare.toMoneyFormatString()
                    ).toString()
            }

            else -> getString(StringIds.wheel_toast_retry_call)
        }
    }

    /**
     * Replaces any running ticker with one that rebuilds the title every 500 ms; the 5000 ms gate
     * inside updateTitle keeps cycle titles from changing that often. onDestroy cancels it,
     * onPause does not.
     */
    fun makeTitlesScheduler() {
        titlesJob?.cancel()
        titlesJob = viewModelScope.launch {
            while (isActive) {
                delay(500L)
                updateTitle()
            }
        }
    }
 
    /**
     * Each delayed or repeating task keeps its Job so that restarting it cancels the previous
     * instance. onPause cancels retryJob, dotsJob and the sync job; onDestroy cancels
     * activationJob, titlesJob and the sync job.
     */
    private var retryJob: Job? = null
    private var syncCallJob: Job? = null
    private var activationJob: Job? = null
    private var progressJob: Job? = null
    private var titlesJob: Job? = null
    private var dotsJob: Job? = null

    /**
     * Decides whether the retry area shows now or later. waitingSec holds elapsed milliseconds.
     * Example: created 12000 ms ago with an 18000 ms timeout gives remains 6000, so the estimate
     * is fetched 6 s later.
     */
    private fun updateState() {
        val call = call ?: return
        val createdAt = call.createdAt.time
        val waitingSec = max(System.currentTimeMillis() - createdAt, 0L)

        val isTimeOver = waitingSec >= getDispatchTimeoutMillis(call)
        // Commission auto-retry calls show the retry area at once, whatever the elapsed time.
        var showRetryButton = isTimeOver || call.isCommissionAutoRetry()
        val remains = getDispatchTimeoutMillis(call) - waitingSec

        if (!showRetryButton) {
            scheduleRetryButton(remains)
        } else {
            getEstimatedRoute()
        }

        // When the button is due, getEstimatedRoute has already shown it; otherwise this hides it
        // until the timer fires.
        setRetryButtonVisible(showRetryButton)
    }


    /**
     * 재호출 기다리는 타이머
     */
    private fun scheduleActivation(activationDelay: Long, call: WheelCall, estimation: FareInfo) {
        activationJob?.cancel()
        activationJob = viewModelScope.launch {
            delay(activationDelay)
            showRetryFareInfo(call)
        }
    }

    /**
     * Only one timer is pending at a time. onPause cancels it, and the next onResume computes the
     * remaining delay afresh through updateState.
     */
    private fun scheduleRetryButton(activationDelay: Long) {
        retryJob?.cancel()
        retryJob = viewModelScope.launch {
            delay(activationDelay)
            getEstimatedRoute()
        }
    }

    /**
     * The loading flag set here blocks the retry clicks and is cleared in showRetryFareInfo or on failure.
     */
    internal fun getEstimatedRoute() {
        // The button and the loading flag are set before the null check, so they change even
        // without a call.
        setRetryButtonVisible(true)
        _viewState.update {  it.copy(showLoadingEstimatedRoute = true) }
        var call = call ?: return

        // Rebuilds the title at once so it reflects the cycle reached at the timeout.
        updateTitle()

        // Start time for the loading event, which is reported in whole seconds: 2600 ms becomes 2.
        val startTime = System.currentTimeMillis()
        viewModelScope.launch {
            executeApiResult({ getCallEstimatedRouteUseCase(call.id) }) { onSuccess { serviceItem ->
                estimations = serviceItem.serviceItems
                // Only the STANDARD item becomes the retry estimate, and this assignment triggers
                // fareInfoChanged. Without a STANDARD item it becomes null and the fare-difference
                // events report null.
                retryEstimation = estimations.find { it.serviceType == ServiceType.STANDARD.value }?.fareInfo
                val loadingTime = System.currentTimeMillis() - startTime
                tiaraTracker?.addShowLoadingEvent((loadingTime / 1000L).toInt(), retryEstimation != null)
                // Renders with the call captured before the request, not with one that may have
                // replaced it meanwhile.
                showRetryFareInfo(call)
                showRetryServicePopup(serviceItem)
            }
                onFailure { _viewState.update { state -> state.copy(showLoadingEstimatedRoute = false) } }
            }
        }
    }

    /**
     * Fills the fare texts of the retry area. Example: current fare 20000, recommended 23000 and a
     * 2000 discount give 21000 as both current and new fare text, 23000 dimmed, and plus 3000.
     */
    internal fun showRetryFareInfo(call: WheelCall) {
        _viewState.update { it.copy(showLoadingEstimatedRoute = false) }
        val fare = call.retryFare.currentFare
        val aiFareAmount = getRecommendFare(call)
        // Without any discount, the current fare text shows 20000, the new fare text 23000, and
        // the dimmed text stays empty.
        val diffFare = aiFareAmount - fare
        val discountedAiFareAmount = ((aiFareAmount.toLong()) - call.getDiscountFare(
            aiFareAmount,
            tPointUser,
            call.getNewAvailableCoupon(couponList, aiFareAmount)
        )).toInt()

        val tip = getToolTipText(call)
        val tiptool = viewState.value.toolTip
        val payment = call.paymentMethod
        val aiFareAmount2 = getRecommendFare(call)
        // The tooltip event is sent only when the freshly built tooltip differs from the one on
        // screen.
        if (tiptool != tip) {
            tiaraTracker?.addShowDiscountToolTipEvent(
                payment?.coupon,
                payment?.useTpoint,
                call.getDiscountFare(aiFareAmount2, tPointUser)
            )
        }

        _viewState.update {
            val fareText = format(StringIds.base_format_won_price, WheelPlugin.applicationContext, "fare" to (if (aiFareAmount != discountedAiFareAmount) discountedAiFareAmount else fare).toMoneyFormatString()).toString()
            val aiFareRawText = format(StringIds.wheel_dipatching_new_retry_fare, WheelPlugin.applicationContext, "fare" to (if (aiFareAmount != discountedAiFareAmount) discountedAiFareAmount else aiFareAmount).toMoneyFormatString()).toString()
            val addFareRawText = format(StringIds.wheel_dispatching_add_fare_text, WheelPlugin.applicationContext, "fare" to diffFare.toMoneyFormatString()).toString()
            val aiFareDimmedtext: String = when {
                aiFareAmount == discountedAiFareAmount -> ""
                // Outside a Korean locale the dimmed fare is the bare money string, without the
                // won price format.
                !isKorean() -> aiFareAmount.toMoneyFormatString()
                else -> format(StringIds.base_format_won_price, WheelPlugin.applicationContext, "fare" to aiFareAmount.toMoneyFormatString()).toString()
            }

            it.copy(
                retryCurrentFareText = fareText,
                retryFareText = aiFareRawText,
                retryFareDimmedText = aiFareDimmedtext,
                retryPlusFareText = addFareRawText,
                toolTip = getToolTipText(call)
            )
        }

        // If the button was hidden, this can also start the progress and banner requests.
        setRetryButtonVisible(true)
    }

    /**
     * The discount banner event fires the first time the button is hidden for a call that uses a
     * discount.
     */
    private fun setRetryButtonVisible(visible: Boolean) {
        if (!visible && !discountBannerShown) {
            call?.let { call ->
                if (call.useDiscount()) {
                    tiaraTracker?.addShowDiscountBannerEvent(
                        call.paymentMethod?.coupon,
                        call.paymentMethod?.useTpoint,
                        call.getDiscountFare(call.retryFare.currentFare, tPointUser))
                    discountBannerShown = true
                }
            }
        }

        // The early return means the ad tracking and the progress and banner requests run only
        // when visibility actually flips.
        if (viewState.value.showRetryButton == visible) {
            return
        }
        _viewState.update { it.copy(showRetryButton = visible) }
        // A hidden button counts as the biz ad being visible, so the ad is tracked when the button
        // hides and the ad is on.
        trackBizAdShown(!visible)
        if (visible && dispatchProgress == null) {
            requestDispatchProgress()
        }
        // The banner is fetched again only when the stored banner belongs to another call or none
        // was stored.
        if (visible && dispatchBanner?.callId != call?.id) {
            requestRetryInfo()
        }
    }

    /**
     * Builds the title for a cycle. Before the timeout it shows a waiting tip; afterwards it
     * defers to getCycleTitle.
     */
    private fun makeTitle(cycle: DispatchCycle): CharSequence {
        val showRetryButton = viewState.value.showRetryButton
        val call = this.call ?: return ""
        val createdAt = call.createdAt.time
        val waitingSec = max(0, ((System.currentTimeMillis() - createdAt) / 1000).toInt())

        // The tips array is chosen in order: matching call, then retried call, then premium call,
        // then the low titles.
        val arrayId = when {
            CallPrefs.isMatchingCall(call.id) -> WheelArrayIds.wheel_dispatch_waiting_matching_call_titles
            call.hasRetried() -> WheelArrayIds.wheel_dispatch_waiting_retry_call_titles
            call.isPremiumCall() -> WheelArrayIds.wheel_dispatch_waiting_premium_tips
            else -> WheelArrayIds.wheel_dispatch_waiting_low_titles
        }

        val waitTips: Array<String> = WheelPlugin.applicationContext.resources.getStringArray(arrayId)
        var tipText: CharSequence = ""

        when {
            // High-probability first attempts that are neither matching nor premium get the
            // countdown text. Otherwise the tip advances every 5 s: at 23 s with 4 tips, step 4
            // picks tips[0].
            !showRetryButton && cycle === DispatchCycle.NotYet -> {
                val waitingTip: CharSequence = when {
                    isHighDispatchProbability(call) && !call.hasRetried() && !CallPrefs.isMatchingCall(call.id) && !call.isPremiumCall() -> waitingHighTitle
                    else -> {
                        val step = waitingSec / 5
                        val index = step
                        when {
                            index % waitTips.size < waitTips.size -> waitTips[index % waitTips.size]
                            else -> if (call.isPremiumCall()) {
                                getString(StringIds.wheel_dispatch_waiting_title_low_1)
                            } else {
                                getString(StringIds.wheel_dispatch_waiting_title_low_1)
                            }
                        }
                    }
                }
                tipText = waitingTip
            }
            else -> tipText = getCycleTitle(cycle)
        }

        return tipText
    }


    /**
     * Maps elapsed time and progress to a cycle. Commission auto-retry always gives Cycle3, and
     * before the timeout it is NotYet. After 3 minutes from creation it is Cycle3: created 200 s
     * ago gives 200000 ≥ 180000.
     */
    private fun getCycle(): DispatchCycle {
        val call = call ?: return DispatchCycle.Default
        val createdAt = call.createdAt.time
        val waitingSec = max(System.currentTimeMillis() - createdAt, 0L)

        val isTimeOver = waitingSec >= getDispatchTimeoutMillis(call)
        if (call.isCommissionAutoRetry()) {
            return DispatchCycle.Cycle3
        }
        if (!isTimeOver) {
            return DispatchCycle.NotYet
        }

        val times = System.currentTimeMillis() - call.createdAt.time
        return when {
            // Within 3 minutes: no progress gives Default, cards not fully pushed give Cycle1, a
            // driver count above the cached one gives Cycle1, and otherwise Cycle2. The cached
            // count changes only in getCycleTitle, so Cycle1 holds until a title is built.
            times < 60 * 1000 * 3 -> {
                if (dispatchProgress != null) {
                    if (!dispatchProgress!!.isCallCardsPushDone) {
                        DispatchCycle.Cycle1
                    } else {
                        val lastCount = cachedDriversCount
                        val newCount = dispatchProgress?.callCardsPushDoneDriversCount ?: 0
                        if (lastCount < newCount) {
                            DispatchCycle.Cycle1
                        } else if (dispatchProgress != null) {
                            DispatchCycle.Cycle2
                        } else {
                            DispatchCycle.Default
                        }
                    }
                } else {
                    DispatchCycle.Default
                }
            }
            else -> DispatchCycle.Cycle3
        }
    }

    /**
     * Refreshes the cached driver count first, keeping the old count when no progress is loaded.
     */
    private fun getCycleTitle(cycle: DispatchCycle): CharSequence {
        cachedDriversCount = dispatchProgress?.callCardsPushDoneDriversCount ?: cachedDriversCount
        // The first Cycle1 title becomes a driver count. The max variant applies when the count
        // reaches maxDisplayDriversCount; a missing maximum counts as 0, so any positive count
        // then uses it.
        if (cycle === DispatchCycle.Cycle1 && cycleTitleIndex == 0 && cachedDriversCount > 0) {
            val cycle_1_title = if (cachedDriversCount >= (dispatchProgress?.maxDisplayDriversCount ?: 0)) {
                StringIds.wheel_dispatch_cycle1_1_max
            } else {
                StringIds.wheel_dispatch_cycle1_1
            }
            return format(cycle_1_title, WheelPlugin.applicationContext,
                    "drivers" to cachedDriversCount.toString()
                )
        }
        // At index 1 of Cycle2, with dispatchable drivers, the larger of the dispatchable and
        // pushed counts is shown.
        if (cycle === DispatchCycle.Cycle2 && cycleTitleIndex == 1 && (dispatchProgress?.dispatchableDriversCount ?: 0) > 0) {
            val cycle_2_title = if ((dispatchProgress?.dispatchableDriversCount ?: 0) >= (dispatchProgress?.maxDisplayDriversCount ?: 0)) {
                StringIds.wheel_dispatch_cycle2_2_max
            } else {
                StringIds.wheel_dispatch_cycle2_2
            }
            return format(cycle_2_title, WheelPlugin.applicationContext,
                    "drivers" to max(dispatchProgress?.dispatchableDriversCount ?: 0, dispatchProgress?.callCardsPushDoneDriversCount ?: 0).toString()
                )
        }
        // A missing list falls to the default title, and so does an index past the list end, whose
        // exception is caught here.
        val result = try {
            cycleTitles[cycle]?.get(cycleTitleIndex) ?: getString(StringIds.wheel_dispatch_cycle_default)
        } catch (e: Exception) {
            getString(StringIds.wheel_dispatch_cycle_default)
        }
        return result
    }

    /**
     * Every 500 ms: while the title is the default cycle text, the subtitle is the apology text
     * and the dot count freezes. Otherwise it is the finding text with dotCount % 4 dots, so a
     * count of 5 gives one dot.
     */
    private fun startDotsAnimation() {
        dotsJob?.cancel()
        dotsJob = viewModelScope.launch {
            while (isActive) {
                if (viewState.value.title.toString() == getString(StringIds.wheel_dispatch_cycle_default)) {
                    _viewState.update { it.copy(subTitleText = getString(StringIds.wheel_dispatch_find_driver_sorry)) }
                } else {
                    val dots = ".".repeat(dotCount % 4)
                    val text = getString(StringIds.wheel_dispatch_find_driver)
                    _viewState.update { it.copy(subTitleText = text + dots) }
                    dotCount++
                }
                delay(500L)
            }
        }
    }

    /**
     * Any failure leaves null, so the next retry attempt loads it again. A call without a biz
     * group id also leaves null.
     */
    private suspend fun loadPayInitInfo(call: WheelCall) {
        payInitInfo = try {
            call.bizGroupId?.let { groupId ->
                bizRepository.getPayInitInfo(groupId, AppConstants.SERVICE_ID)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only the call's id is sent. The three cycles are updated one by one in a fixed order, 1 to 3,
     * each from its own field of the same response. Errors change nothing.
     */
    private fun loadDispatchInfo() {
        val call = call ?: return
        viewModelScope.launch {
            executeApiResult({ getDispatchCycleTitleUseCase(call.id) }) {
                onSuccess { cycleTitle ->
                    updateCycleTitles(DispatchCycle.Cycle1, cycleTitle.cycle1)
                    updateCycleTitles(DispatchCycle.Cycle2, cycleTitle.cycle2)
                    updateCycleTitles(DispatchCycle.Cycle3, cycleTitle.cycle3)
                }
                onGatewayException { true }
                onNonGatewayException { true }
            }
        }
    }

    /**
     * Drops up to two entries from the end of the bundled list, then appends the server titles.
     * Example: [a, b, c, d] with [x, y] becomes [a, b, x, y]. Null titles or a missing list change
     * nothing.
     */
    private fun updateCycleTitles(old: DispatchCycle, titles: List<String>?) {
        titles ?: return
        cycleTitles[old]?.removeLastOrNull()
        cycleTitles[old]?.removeLastOrNull()
        cycleTitles[old]?.addAll(titles)
    }


    /**
     * The banner keeps its call id so a later call triggers a fresh request. The top banner shows
     * only on non-biz calls, for excess demand or if it was shown before for this call, unless it
     * was closed. A failed banner fetch leaves showTopBanner as it was.
     */
    private fun requestRetryInfo() {
        val call = call ?: return
        viewModelScope.launch {
            executeApiResult({ getDispatchBannerUseCase(call.id) }) {
                onSuccess { banner ->
                    dispatchBanner = DispatchBanner(banner.bannerType, call.id)
                    _viewState.update { state ->
                        state.copy(
                            showTopBanner = (banner.bannerType == DemandType.EXCESS_DEMAND.value || CallPrefs.showDispatchBanner.containsKey(call.id))
                                && !CallPrefs.isDispatchCloseBannerCall(call.id) && !call.isBizCall()
                        )
                    }
                    // The banner type is stored per call; that stored entry is what keeps the
                    // banner on for this call on later fetches, even when the type is no longer
                    // excess demand.
                    if (viewState.value.showTopBanner) {
                        CallPrefs.putShowDispatchBanner(call.id, banner.bannerType)
                        tiaraTracker?.addShowTopBanner()
                    }
                }
                onGatewayException { true }
                onNonGatewayException { true }
            }
        }
    }

    /**
     * The timestamp is taken before the request so the 5 s throttle counts from the attempt. A
     * successful response rebuilds the title, since the cycle depends on the progress.
     */
    private fun requestDispatchProgress() {
        val call = call ?: return
        lastProgressRequestTime = System.currentTimeMillis()
        viewModelScope.launch {
            executeApiResult({ getDispatchProgressUseCase(call.id) }) {
                onSuccess { progress ->
                    dispatchProgress = progress
                    updateTitle()
                }
                onGatewayException { true }
                onNonGatewayException { true }
            }
        }
    }

    /**
     * Builds the title each tick but applies it only when allowed. && binds tighter than ||, so it
     * applies when the screen still shows the default title after a real cycle began for a call
     * already marked, for NotYet or Default, on the first change, or 5000 ms after the last
     * change.
     */
    private fun updateTitle() {
        val call = call ?: return
        val cycle = getCycle()
        // The index is reset before the title is built, so a new cycle starts at its first entry.
        if (currentCycle != cycle) {
            cycleTitleIndex = 0
        }
        val waitingTitle = makeTitle(cycle)
        if (cycle != DispatchCycle.NotYet && cycle != DispatchCycle.Default && viewState.value.title.toString() == getString(StringIds.wheel_dispatch_cycle_default)
            && CallPrefs.isShownCycleDefaultCall(call.id) || cycle == DispatchCycle.NotYet || cycle == DispatchCycle.Default || lastTitleChangeTime == 0L || (System.currentTimeMillis() - lastTitleChangeTime >= 5000)) {
            // This assignment fires onCycleChanged, even for an unchanged cycle.
            currentCycle = cycle
            if (cycle != DispatchCycle.NotYet && cycle != DispatchCycle.Default) {
                // Advanced after the title was built, so the next applied update shows the
                // following entry; with 4 titles the order is 0, 1, 2, 3, 0.
                cycleTitleIndex++
                val size = cycleTitles[cycle]?.size ?: 0
                if (cycleTitleIndex >= size) {
                    cycleTitleIndex = 0
                }
            }
            // lastTitleChangeTime moves only when the text really changes. Leaving the default
            // title records the call id and restarts the dots.
            if (viewState.value.title.toString() != waitingTitle.toString()) {
                if (viewState.value.title.toString() == getString(StringIds.wheel_dispatch_cycle_default)) {
                    CallPrefs.putShownCycleDefaultCallId(call.id)
                    startDotsAnimation()
                }
                lastTitleChangeTime = System.currentTimeMillis()
            }
            // The tip, the progress bar and the progress throttle all read the title just set, so
            // they run after it.
            _viewState.update { it.copy(title = waitingTitle) }
            updateDispatchTip(waitingTitle)
            refreshWaitingTip()
            maybeShowRetryTip(waitingTitle)
        }
    }

    /**
     * Decides whether the dispatch tip shows. It turns on once the call is recorded, in Cycle2 or
     * Cycle3, or on the last Cycle1 title, and the recorded id then keeps it on for this call.
     */
    private fun updateDispatchTip(waitingTitle: CharSequence) {

        val call = call ?: return
        val cycle1 = getCycle()
        var iddk = if (CallPrefs.isDispatchShowTipCall(call.id) || cycle1 === DispatchCycle.Cycle2 || cycle1 === DispatchCycle.Cycle3) {
            true
        } else if (cycle1 === DispatchCycle.Cycle1 && waitingTitle == cycleTitles[DispatchCycle.Cycle1]?.last()) {
            true
        } else {
            false
        }
        val isCurrTip = viewState.value.showDispatchTip

        // The tip event fires only when the tip turns on; its flag tells whether the recommended
        // fare is at most the estimated AI fare.
        if (isCurrTip != iddk && iddk == true) {
            val idkk = getRecommendFare(call) <= (call.callRequestInfo?.estimatedAiFare ?: 0)
            tiaraTracker?.addShowTipEvent(idkk)
        }
        _viewState.update { it.copy(showDispatchTip = iddk) }
        if (iddk) {
            _viewState.update { state ->
                val c = if (getRecommendFare(call) <= (call.callRequestInfo?.estimatedAiFare ?: 0) && call.callRequestInfo?.estimatedAiFare != null) {
                    format(
                        StringIds.wheel_dispatch_tip_below_recommend, WheelPlugin.applicationContext,
                        "fare" to call.callRequestInfo!!.estimatedAiFare!!.toMoneyFormatString()
                    )
                } else {
                    getString(StringIds.wheel_dispatch_tip_above_recommend)
                }

                state.copy(
                    dispatchTip = c
                )
            }
            CallPrefs.putDispatchShowTipCallId(call.id)
        }
    }

    /**
     * Works only in Cycle1 or Default. On the last Cycle1 title it asks for fresh progress, at
     * most once per 5000 ms: a request 4000 ms ago means nothing is sent.
     */
    private fun maybeShowRetryTip(title: CharSequence) {
        val cycle = getCycle()
        if (cycle != DispatchCycle.Cycle1 && getCycle() != DispatchCycle.Default) {
            return
        }
        if (title == cycleTitles[DispatchCycle.Cycle1]?.last()
            && (lastProgressRequestTime == 0L || System.currentTimeMillis() - lastProgressRequestTime >= 5000L)) {
            requestDispatchProgress()
        }
    }

    /**
     * False only while the title is one of the first two high-probability texts.
     */
    private fun isNotWaitingTip(): Boolean {
        return viewState.value.title.toString() != getString(StringIds.wheel_dispatch_waiting_tip_high_1)
                && viewState.value.title.toString() != getString(StringIds.wheel_dispatch_waiting_tip_high_2)
    }

    /**
     * The progress bar is hidden during those two texts, and the progress loop is restarted on
     * every applied title update.
     */
    private fun refreshWaitingTip() {
        val shouldShowProgress = isNotWaitingTip()
        _viewState.update { it.copy(showProgress = shouldShowProgress) }
        startProgressUpdates()
    }

    /**
     * Recomputes the bar every 5 ms. High-probability first attempts that are not premium lag by
     * 3000 ms: 9000 ms waited with a 30000 ms timeout gives 0.2. The loop stops at the timeout or
     * when the call is null.
     */
    private fun startProgressUpdates() {
        progressJob?.cancel()
        progressJob = launch {
            while (isActive) {
                val newCall = call ?: break
                val waited = (System.currentTimeMillis() - newCall.createdAt.time).toInt()
                val progress = if (isNotWaitingTip()) {
                    if (isHighDispatchProbability(newCall) && !newCall.hasRetried() && !newCall.isPremiumCall()) {
                        (waited - 3000L).toInt()
                    } else {
                        waited
                    }
                } else {
                    0
                }

                _viewState.update { state ->
                    state.copy(
                        currentProgress = progress.toFloat() / dispatchTimeoutMillis
                    )
                }

                if (waited >= dispatchTimeoutMillis)
                    break

                delay(5)
            }
        }
    }

    /**
     * The server may return the retried successor: a different id goes through updateCall. The
     * same id replaces the call and routes the screen by its status.
     */
    private fun getCurrentCall(callId: String) {
        viewModelScope.launch {
            // Cancellation is rethrown; any other failure is ignored
            val result = try {
                Result.success(getCallUseCase(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { newCall ->
                if (newCall.id != call?.id) {
                    updateCall(newCall)
                } else {
                    call = newCall
                    viewAction.value = ViewAction.GoToPageWithCallStatus(newCall)
                }
            }
        }
    }

    /**
     * Skipped while a retry is pending, and checked again after the fetch because a retry can
     * start meanwhile. Calls cancelled before dispatch are ignored.
     */
    fun syncCall(callId: String) {
        if (retryInProgress) {
            return
        }
        viewModelScope.launch {
            val result = try {
                Result.success(getCallUseCase(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { newCall ->
                if (!retryInProgress && newCall.status != WheelCall.Status.CANCELED_BEFORE_DISPATCH) {
                    if (newCall.status == WheelCall.Status.DISPATCHING && newCall.isCommissionAutoRetry()) {
                        CallPrefs.putActiveCallId(newCall.id)
                    }

                    // Any status other than dispatching ends the periodic sync; the screen is
                    // still sent to the page for that status.
                    if (newCall.status != WheelCall.Status.DISPATCHING) {
                        stopSyncCall()
                    }

                    viewAction.value = ViewAction.GoToPageWithCallStatus(newCall)
                }
            }
        }
    }

    /**
     * Posts the call at once and then every 10000 ms syncs it by the given call's id, so
     * updateCall restarts this loop for a successor. Missing progress is requested again while the
     * button shows.
     */
    fun syncCallPeriodically(call: WheelCall) {
        viewAction.value = ViewAction.UpdateCurrentCall(call)
        syncCallJob?.cancel()
        syncCallJob = viewModelScope.launch {
            while (isActive) {
                delay(10000L)
                syncCall(call.id)
                if (dispatchProgress == null && viewState.value.showRetryButton) {
                    requestDispatchProgress()
                }
            }
        }
    }

    fun stopSyncCall() {
        syncCallJob?.cancel()
    }


    private fun navigateHome() {
        WheelPlugin.navigationApi.home()
    }

    /**
     * Reports the dialog choice with the view type and the title, which is null before the
     * timeout.
     */
    fun sendClickCancelCallEvent(isPositiveClicked: Boolean) {
        val call = call ?: return
        tiaraTracker?.addClickCancelCallEvent(getEventViewType(call), getTitleText(), isPositiveClicked)
    }

    /**
     * The call's retry count goes along, null without a call.
     */
    fun sendMatchingDialogEvent(isClose: Boolean, diffFare: Int) {
        tiaraTracker?.addSelectMatchingDialogEvent(isClose, call?.retryCount, diffFare)
    }

    fun sendRetryWithOtherFareEvent(fare: Int, retryType: WheelCall.RetryType) {
        tiaraTracker?.addRetryWithOtherFareEvent(fare, retryType)
    }

    fun sendSelectStandardDialogEvent(isClose: Boolean) {
        tiaraTracker?.addSelectStandardDialogEvent(isClose, call?.retryCount)
    }

    /**
     * Adopts only a call with the same root id and a different id, the successor created by a
     * retry. The old id leaves the active store and is completed on the active-call API, and the
     * sync loop restarts for the new id.
     */
    fun updateCall(newCall: WheelCall?) {
        if (newCall != null) {
            if (call?.rootCallId == newCall.rootCallId) {
                if (call?.id != newCall.id) {
                    CallPrefs.removeActiveCall(call?.id)
                    CallPrefs.putActiveCallId(newCall.id)
                    call?.id?.let { WheelPlugin.pluginContext.activeCallApi.complete(it) }
                    call = newCall
                    syncCallPeriodically(newCall)
                }
            }
        }
    }

    /**
     * Nothing is posted unless the origin has both coordinates.
     */
    fun updateCameraFocus() {
        val lat = call?.origin?.lat ?: return
        val lng = call?.origin?.lng ?: return
        viewAction.value = ViewAction.UpdateCameraFocus(Location(lat, lng))
    }

    /**
     * The first 1500 ms give the first tip and up to 3000 ms the second. After that comes a
     * countdown of 33 minus the whole elapsed seconds: 10400 ms gives 10, so 23.
     */
    val waitingHighTitle: CharSequence
        get() {
            val call = call ?: return ""
            val now = System.currentTimeMillis()
            val elapsed = (now - call.createdAt.time)
            val remaining = 30 - elapsed / 1000L + 3

            val text = when {
                elapsed < 1500.0 -> getString(StringIds.wheel_dispatch_waiting_tip_high_1)
                elapsed < 3000 -> getString(StringIds.wheel_dispatch_waiting_tip_high_2)
                else -> format(StringIds.wheel_dispatch_waiting_tip_high_3, WheelPlugin.applicationContext,
                        "seconds" to remaining
                    )
            }

            return text
        }

    /**
     * The call is set first because the calls below read it. resetDispatchState loads the titles
     * before computing the cycle, and applyRetryTimeout starts the progress loop with this call's
     * timeout.
     */
    fun init(call: WheelCall) {
        this.call = call
        loadPaymentInfo()
        tiaraTracker = CallWaitingTiaraTracker(call)

        viewAction.value = ViewAction.LoadMapImage(call)
        resetDispatchState()
        applyRetryTimeout(call)

        if (call.isBizCall()) {
            // Biz calls start loading the pay info early so a retry need not wait for it.
            launch { loadPayInitInfo(call) }
        }
        _viewState.update {
            it.copy(origin = call.origin.name, destination = call.destination.name, wayPoint = call.stopover?.displayName)
        }

        initDiscountInfo(call)
    }

    /**
     * tPointUser arrives here; the discount banner text is then computed with it.
     */
    fun initDiscountInfo(call: WheelCall) {
        viewModelScope.launch {
            try {
                tPointUser = tPointRepository.getUserInfo(AppConstants.SERVICE_ID)
                _viewState.update {
                    it.copy(discountBannerFareText = getDiscountBannerText(call))
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (t: Throwable) {
                viewAction.value = ViewAction.ShowToast(getString(StringIds.base_error_common))
            }
        }
    }

    


    private fun WheelCall.hasRetried(): Boolean = retryCount > 0

    /**
     * A missing probability counts as 0. Example: 0.7 against a threshold of 0.6 counts as high.
     */
    private fun isHighDispatchProbability(call: WheelCall?): Boolean {
        val probability = call?.callRequestInfo?.estimatedDispatchProbability ?: 0f
        return probability >= getToggleDispatchProbability()
    }

    private fun getToggleDispatchProbability(): Float = CallPrefs.dispatchingViewToggleDispatchProbability

    /**
     * 30000 ms for a first attempt that is premium or high-probability, 18000 ms for every other
     * case and without a call.
     */
    private fun getDispatchTimeoutMillis(call: WheelCall?): Long {
        call ?: return 18000

        return if (!call.hasRetried() && (call.isPremiumCall() || isHighDispatchProbability(call))) {
            30000
        } else {
            18000
        }
    }

    /**
     * The extra fare comes from the current retry estimate, which is null until an estimate has
     * loaded.
     */
    private fun getRetryAdditionalFare(): Int = app.extension.getRetryAdditionalFare(retryEstimation)

    private fun applyRetryTimeout(call: WheelCall) {
        dispatchTimeoutMillis = getDispatchTimeoutMillis(call).toInt()
        startProgressUpdates()
    }

    /**
     * Replaces each list with a fresh copy of its resource array, dropping any server titles, so
     * it has to run before loadDispatchInfo.
     */
    private fun loadCycleTitles() {
        cycleTitles[DispatchCycle.Default] = WheelPlugin.applicationContext.resources.getStringArray(WheelArrayIds.wheel_dispatch_cycle_default).toList().toMutableList()
        cycleTitles[DispatchCycle.Cycle1] = WheelPlugin.applicationContext.resources.getStringArray(WheelArrayIds.wheel_dispatch_cycle1_titles).toList().toMutableList()
        cycleTitles[DispatchCycle.Cycle2] = WheelPlugin.applicationContext.resources.getStringArray(WheelArrayIds.wheel_dispatch_cycle2_titles).toList().toMutableList()
        cycleTitles[DispatchCycle.Cycle3] = WheelPlugin.applicationContext.resources.getStringArray(WheelArrayIds.wheel_dispatch_cycle3_titles).toList().toMutableList()
    }

    /**
     * Assigning currentCycle fires onCycleChanged, which needs the call already set.
     */
    private fun resetDispatchState() {
        loadCycleTitles()
        loadDispatchInfo()
        currentCycle = getCycle()
        cycleTitleIndex = 0
    }

    /**
     * Tracked only when the ad is both in the visible state and switched on.
     */
    private fun trackBizAdShown(isShown: Boolean) {
        if (isShown && viewState.value.showFenvoVo) {
            tiaraTracker?.addShowBizAdEvent()
        }
    }

    /**
     * Biz and cash calls never load coupons, so couponList stays empty for them.
     */
    private fun loadPaymentInfo() {
        if (call?.isBizCall() == true) {
            return
        }
        if (call?.isCashCall() == true) {
            return
        }

        viewModelScope.launch {
            executeApiResult({ getCouponListUseCase() }) {
                onSuccess { result ->
                    couponList = result?.coupons.orEmpty().filter { it.isActive }
                    // The tooltip is rebuilt only while a call is loaded.
                    call?.let { call ->
                        _viewState.update { it.copy(toolTip = getToolTipText(call)) }
                    }
                }
                // Coupon errors change no state, so the previous couponList and tooltip stay.
                onGatewayException { true }
                onNonGatewayException { true }
            }
        }
    }

    /**
     * Null until a retry estimate exists; otherwise recommended minus current: 23000 − 20000 =
     * 3000.
     */
    private fun getDiffFareOrNull(call: WheelCall): Int? {
        if (retryEstimation != null) {
            val newFare = getRecommendFare(call)
            val oldFare = call.retryFare.currentFare
            val diffFare = newFare - oldFare
            return diffFare
        } else {
            return null
        }
    }

    /**
     * Without an estimate this starts loading one and the user has to tap again. With one, the
     * dialog gets the call, the estimate, the recommended fare, tPointUser and the coupons.
     */
    fun onClickRetryWithOtherFare() {
        if (retryInProgress) {
            return
        }
        var call = call ?: return
        var retryEstimation = retryEstimation
        if (viewState.value.showLoadingEstimatedRoute) {
            return
        }
        if (retryEstimation == null) {
            getEstimatedRoute()
            return
        }

        viewAction.value = ViewAction.ShowRetryDialog(call, retryEstimation, getRecommendFare(call), retryEstimation.quoteUuid, tPointUser, couponList)
        tiaraTracker?.addClickSelectFareEvent(getEventViewType(call), getTitleText())
    }

    fun onClickRetryWithRecommendFare() {
        if (retryInProgress) {
            return
        }
        if (viewState.value.showLoadingEstimatedRoute) {
            return
        }
        val call = call
        val recommendFare = getRecommendFare(call)
        // The retry is started before the click is tracked; the tracking needs a call.
        cancelAndRetryCall(recommendFare, retryEstimation?.quoteUuid, WheelCall.RetryType.RECOMMEND, upCallType = UpCallType.UpCallButton)
        if (call != null) {
            tiaraTracker?.addClickRecommendRetryButtonEvent(getEventViewType(call), getTitleText(), getDiffFare(call))
        }
    }

    /**
     * Current fare plus the extra fare, capped at the fixed range maximum: 20000 + 3000 = 23000
     * with a maximum of 22000 gives 22000. Without a maximum no cap applies.
     */
    private fun getRecommendFare(call: WheelCall?): Int {
        val oldFare = call?.retryFare?.currentFare ?: 0
        val fixedFareMax: Int? = retryEstimation?.fixedFareRange?.max
        val additional = getRetryAdditionalFare()

        return if (fixedFareMax != null && (oldFare + additional) > fixedFareMax) {
            fixedFareMax
        } else {
            oldFare + additional
        }
    }

    /**
     * Only for calls paying with T-points or a coupon with a positive discount. The text shows the
     * discount on the current retry fare, and null means no banner text.
     */
    private fun getDiscountBannerText(call: WheelCall): String? {
        val useTpoint = (call.paymentMethod?.useTpoint ?: false)
        val discountValue = call.paymentMethod?.coupon?.discountValue ?: 0

        return if (useTpoint || (discountValue > 0)) {
            val retryFare = call.retryFare.currentFare
            format(
                StringIds.wheel_dispatching_discount_banner, WheelPlugin.applicationContext,
                "n" to call.getDiscountFare(retryFare, tPointUser).toMoneyFormatString()
            ).toString()
        } else {
            null
        }
    }

    /**
     * Same difference as getDiffFareOrNull without the estimate check; the recommended fare is
     * then uncapped.
     */
    private fun getDiffFare(call: WheelCall): Int {
        val oldFare = call.retryFare.currentFare
        val newFare = getRecommendFare(call)
        return newFare - oldFare
    }

    

    /**
     * Values reported to the tracker to tell which waiting or cycle view the user saw.
     */
    enum class DispatchViewType(val value: String) {
        WAIT_HIGH_PROB("wait_high_prob"),
        WAIT_LOW_PROB("wait_low_prob"),
        WAIT_RETRY("wait_retry"),
        WAIT_RETRY_AUTOMATCH("wait_retry_automatch"),
        WAIT_PREMIUM("wait_premium"),
        UP_CYCLE0("up_cycle0"),
        UP_CYCLE1("up_cycle1"),
        UP_CYCLE2("up_cycle2"),
        UP_CYCLE3("up_cycle3"),
    }

    /**
     * Each real cycle maps to its UP type. For NotYet or an unset cycle the checks run in order: a
     * shown button, a matching call, a premium first attempt, a high-probability first attempt, a
     * retried call, and otherwise low probability.
     */
    private fun getEventViewType(call: WheelCall): DispatchViewType {
        val cycle = currentCycle
        return when (cycle) {
            DispatchCycle.Default -> DispatchViewType.UP_CYCLE0
            DispatchCycle.Cycle1 -> DispatchViewType.UP_CYCLE1
            DispatchCycle.Cycle2 -> DispatchViewType.UP_CYCLE2
            DispatchCycle.Cycle3 -> DispatchViewType.UP_CYCLE3
            else -> when {
                viewState.value.showRetryButton -> DispatchViewType.UP_CYCLE0
                CallPrefs.isMatchingCall(call.id) -> DispatchViewType.WAIT_RETRY_AUTOMATCH
                call.isPremiumCall() && !call.hasRetried() -> DispatchViewType.WAIT_PREMIUM
                isHighDispatchProbability(call) && !call.hasRetried() -> DispatchViewType.WAIT_HIGH_PROB
                call.hasRetried() -> DispatchViewType.WAIT_RETRY
                else -> DispatchViewType.WAIT_LOW_PROB
            }
        }
    }

    /**
     * Empty when there are no T-points, no coupon on the call and no usable new coupon. Example:
     * current coupon 1000 and a different usable one of 3000 give the new-coupon text, with the
     * discount computed using it.
     */
    private fun getToolTipText(call: WheelCall): String {
        val useTpoint =  call.paymentMethod?.useTpoint ?: false
        val coupon = call.paymentMethod?.coupon
        val fareAmount = getRecommendFare(call)
        val newCouponId = this.call?.getNewAvailableCoupon(couponList, fareAmount)
        if (useTpoint || coupon != null || newCouponId != null) {
            if (newCouponId != null
                && newCouponId.id != coupon?.id
                && (coupon?.discountValue ?: 0) < newCouponId.discountValue) {
                return format(StringIds.wheel_dispatching_tooltip_discount_new_coupon, WheelPlugin.applicationContext,
                    "n" to call.getDiscountFare(getRecommendFare(call), tPointUser, newCouponId).toMoneyFormatString()
                ).toString()
            } else {
                return format(StringIds.wheel_dispatching_tooltip_discount, WheelPlugin.applicationContext,
                    "n" to call.getDiscountFare(getRecommendFare(call), tPointUser).toMoneyFormatString()
                ).toString()
            }
        } else {
            return ""
        }
    }

    /**
     * No title is reported before the timeout; an unset cycle still reports the title.
     */
    private fun getTitleText(): String? {
        if (currentCycle == DispatchCycle.NotYet) return null
        return viewState.value.title.toString()
    }

    /**
     * Opens the cancel dialog with the call id and the coupon discount, 0 without a coupon, and
     * tracks that the dialog was shown.
     */
    fun cancelCall() {
        val call = call ?: return
        val id = call.id
        val discountValue = call.paymentMethod?.coupon?.discountValue ?: 0
        viewAction.value = ViewAction.ShowCancelDialog(false, id, discountValue)
        tiaraTracker?.addShowCancelDialogEvent(getEventViewType(call), getTitleText(), discountValue)
    }

    /**
     * After a gateway error the call is fetched again so the screen follows its real status.
     */
    fun cancelCall(id: String) {
        viewModelScope.launch {
            executeApiResult({ cancelCallUseCase(id) }) {
                onSuccess {
                    CallPrefs.removeActiveCall(id)
                }
                onGatewayException {
                    getCurrentCall(id)
                    true
                }
            }
        }
    }

    fun clickFenvoVo() {
        tiaraTracker?.addClickBizAdEvent()
    }

    /**
     * The call id is stored so later banner fetches keep the banner hidden for this call.
     */
    fun closeTopBanner() {
        _viewState.update { it.copy(showTopBanner = false) }
        tiaraTracker?.addCloseTopBanner()
        call?.id?.let { CallPrefs.putDispatchCloseBannerCallId(it) }
    }

    /**
     * Tracked only while the retry button is hidden, the same rule as trackBizAdShown.
     */
    fun showFenvoVo(show: Boolean) {
        _viewState.update { it.copy(showFenvoVo = show) }
        if (show && !viewState.value.showRetryButton) {
            tiaraTracker?.addShowBizAdEvent()
        }
    }

    fun onDestroy() {
        activationJob?.cancel()
        titlesJob?.cancel()
        stopSyncCall()
    }

    fun onNavigationClick() {
        call?.let { call ->
            tiaraTracker?.addClickHomeEvent(getEventViewType(call), getTitleText())
        }
        navigateHome()
    }

    /**
     * The title ticker and progress loop keep running while paused.
     */
    fun onPause() {
        retryJob?.cancel()
        dotsJob?.cancel()
        stopSyncCall()
    }

    /**
     * With a call it rebuilds the title at once, restarts the ticker and the sync, and tracks the
     * screen view. The retry timer is left alone while a retry is pending, and the dots always
     * restart.
     */
    fun onResume() {
        call?.let { call ->
            updateTitle()
            makeTitlesScheduler()
            syncCallPeriodically(call)
            tiaraTracker?.addScreenViewEvent(getEventViewType(call))
        }
        if (!retryInProgress) {
            updateState()
        }
        startDotsAnimation()
    }

    

    /**
     * The checks run in order and the first failing one ends the method: matching call, popup
     * already shown, inactive, empty title, empty content, no item for the service type, no fare
     * info. Returns inside let leave the whole method.
     */
    private fun showRetryServicePopup(estimation: WheelServiceItem?) {
        val retryServicePopup = estimation?.retryServicePopupInfo
        val call = call ?: return
        if (retryServicePopup != null && estimation != null) {
            if (CallPrefs.isMatchingCall(call.id)) {
                return
            }

            if (CallPrefs.showRetryRecommendPopupCallIdList.contains(call.id)) {
                return
            }

            if (!retryServicePopup.isActive) {
                return
            }

            if (retryServicePopup.title.isNullOrEmpty()) {
                return
            }

            if (retryServicePopup.content.isNullOrEmpty()) {
                return
            }

            retryServicePopup.serviceType
                ?.toServiceType()
                ?.let { st ->
                    val retryEstimation = when (st) {
                        ServiceType.STANDARD -> estimation.serviceItems.find { it.serviceType == ServiceType.STANDARD.value }
                        ServiceType.ECONOMY -> estimation.serviceItems.find { it.serviceType == ServiceType.ECONOMY.value }
                        ServiceType.PREMIUM -> estimation.serviceItems.find { it.serviceType == ServiceType.PREMIUM.value }
                    }
                    if (retryEstimation == null) {
                        return
                    }

                    val fareInfo = retryEstimation.fareInfo ?: return
                    val newFare  = fareInfo.getAiFare()
                    // Auto-matchable popups need the chosen service's AI fare above the current
                    // fare: 25000 against 20000 gives the matching dialog with 5000. The other
                    // kind also posts the items to showRetryServicePopupLive.
                    val viewActionResult = if (retryServicePopup.isAutoMatchable) {
                        val diffFare = newFare - call.retryFare.currentFare
                        if (diffFare <= 0) return
                        tiaraTracker?.addShowMatchingDialogEvent(call.retryCount, diffFare)
                        ViewAction.ShowRetryMatchingDialog(retryEstimation, diffFare)
                    } else {
                        tiaraTracker?.addShowStandardDialogEvent(call.retryCount)
                        showRetryServicePopupLive.value = estimation
                        ViewAction.ShowRetryServiceDialog(retryEstimation, st, retryServicePopup)
                    }

                    viewAction.value = viewActionResult
                }
        }
    }

    /**
     * Marks the popup as handled for this call so it is not offered again.
     */
    fun closeRetryService() {
        call?.id?.let { CallPrefs.putShowRetryRecommendPopupCallId(it) }
    }

    // LiveData of the older dispatching screen (com.kakao.wheel.presentation.activity.DispatchingActivity),
    // fed from viewAction and viewState.
    private inline fun <reified A : ViewAction, T> actionOf(crossinline map: (A) -> T): LiveData<T> =
        MediatorLiveData<T>().apply {
            addSource(viewAction) { action -> if (action is A) value = map(action) }
        }

    /** Toasts given as string resources; this view model shows its toasts as text ([showToastString]). */
    val showToast: LiveData<Int> = MutableLiveData<Int>()
    val showToastString: LiveData<String> = actionOf<ViewAction.ShowToast, String> { it.text.toString() }
    val showCancelDialog: LiveData<ViewAction.ShowCancelDialog> = actionOf<ViewAction.ShowCancelDialog, ViewAction.ShowCancelDialog> { it }
    val showNewRetryDialog: LiveData<ViewAction.ShowRetryDialog> = actionOf<ViewAction.ShowRetryDialog, ViewAction.ShowRetryDialog> { it }
    val goToPageWithCallStatus: LiveData<WheelCall> = actionOf<ViewAction.GoToPageWithCallStatus, WheelCall> { it.call }
    /** Open dialogs are closed when the screen moves on to the call's next page. */
    val dismissAllDialog: LiveData<Unit> = actionOf<ViewAction.GoToPageWithCallStatus, Unit> { }
    /** Nothing in this view model sends the user home; the screen's cancel dialog does that itself. */
    val goToWheelHome: LiveData<Unit> = MutableLiveData<Unit>()
    val handleCallApiBadRequest: LiveData<GatewayException> = actionOf<ViewAction.HandleRetryCallApiException, GatewayException> { it.exception }
    val loadMapImage: LiveData<WheelCall> = actionOf<ViewAction.LoadMapImage, WheelCall> { it.call }
    val updateCurrentCall: LiveData<WheelCall> = actionOf<ViewAction.UpdateCurrentCall, WheelCall> { it.call }
    /**
     * Mapped from the StateFlow and de-duplicated, so unrelated state changes do not re-emit the
     * same value.
     */
    val showRetryButton: LiveData<Boolean> = viewState.asLiveData().map { it.showRetryButton }.distinctUntilChanged()
    val showDispatchTip: LiveData<Boolean> = viewState.asLiveData().map { it.showDispatchTip }.distinctUntilChanged()
    private val showProgressLive: LiveData<Boolean> = viewState.asLiveData().map { it.showProgress }.distinctUntilChanged()
    /** The ripple runs while the dispatch progress is shown and stops when it is hidden. */
    val startRippleAnimation: LiveData<Unit> = MediatorLiveData<Unit>().apply {
        addSource(showProgressLive) { if (it) value = Unit }
    }
    val stopRippleAnimation: LiveData<Unit> = MediatorLiveData<Unit>().apply {
        addSource(showProgressLive) { if (!it) value = Unit }
    }
    private val showRetryServicePopupLive = MutableLiveData<WheelServiceItem>()
    /** The service items whose retry popup is to be shown (set with [ViewAction.ShowRetryServiceDialog]). */
    val showRetryServicePopup: LiveData<WheelServiceItem> = showRetryServicePopupLive

    /**
     * Refreshes the dispatch tip for the current title when [show] is true. The other two flags
     * are the retry states the older screen passed along; the tip depends only on the title here.
     */
    fun updateTip(show: Boolean, isMaxFare: Boolean, isRetryCall: Boolean) {
        if (show) updateDispatchTip(viewState.value.title)
    }

    /**
     * Commands for the screen, delivered one at a time through viewAction.
     */
    sealed class ViewAction  {
        object Idle : ViewAction()
        data class LoadMapImage(val call: WheelCall) : ViewAction()
        data class UpdateCameraFocus(val location: Location) : ViewAction()
        data class UpdateCurrentCall(val call: WheelCall) : ViewAction()
        data class HandleRetryCallApiException(val exception: GatewayException) : ViewAction()

        data class ShowCancelDialog(val withRetryCall: Boolean, val callId: String?, val couponDiscount: Int) : ViewAction()
        data class ShowRetryDialog(val call: WheelCall, val estimation: FareInfo,
                                   val recommendFare: Int, val uuid: String?, val tPointUser: TPointUser?, val couponList: List<WheelCoupon>) : ViewAction()
        data class ShowRetryServiceDialog(val estimation: Estimation, val serviceType: ServiceType, val retryServicePopup: RetryServicePopupInfo) : ViewAction()
        data class ShowRetryMatchingDialog(val estimation: Estimation, val diffFare: Int) : ViewAction()

        data class ShowToast(val text: CharSequence) : ViewAction()
        data class GoToPageWithCallStatus(val call: WheelCall) : ViewAction()
    }

    init {
        _viewState.value = ViewState()
    }

    /**
     * NotYet covers the time before the timeout; Default comes after it while no progress is
     * loaded. getCycle assigns the numbered cycles.
     */
    enum class DispatchCycle {
        Cycle1, Cycle2, Cycle3, Default, NotYet
    }

    /**
     * Immutable snapshot; every change produces a copy, so readers of viewState.value see one
     * consistent state.
     */
    data class ViewState(
        val title: CharSequence = "",
        val subTitleText: String = "",
        val isBizCall: Boolean = false,
        val showRetryButton: Boolean = false,
        val showTopBanner: Boolean = false,
        val isPremiumCall: Boolean = false,
        val isRetryCall: Boolean = false,
        val showProgress: Boolean = false,
        val showDispatchTip: Boolean = false,
        val dispatchTip: CharSequence = "",
        val retryCurrentFareText: String = "",
        val retryFareText: String = "",
        val retryFareDimmedText: String = "",
        val retryPlusFareText: String = "",
        val showLoadingEstimatedRoute: Boolean = false,
        val isMaxFare: Boolean = false,
        val showFenvoVo: Boolean = false,
        val origin: String = "",
        val destination: String = "",
        val wayPoint: String?= null,
        val currentProgress: Float = 0f,
        val discountBannerFareText: String?= null,
        val toolTip: String = ""
    )

    /**
     * Only excess demand switches the top banner on by its type.
     */
    enum class DemandType(val value: String) {
        EXCESS_DEMAND("excess_demand")
    }

    /**
     * Pairs the banner type with the call it was fetched for.
     */
    data class DispatchBanner(val bannerType: String?, val callId: String)

    companion object
}
