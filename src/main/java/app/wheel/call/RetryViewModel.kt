/*
 * Drives a screen that retries a canceled call. `init` stores the call and starts loading active
 * coupons, business pay info and the T point user. `getEstimatedRoute` then fetches per-service
 * fares, picks the retry estimation and rebuilds the fare texts in `viewState`. Each retry button
 * goes through `retryCanceledCall`, which may ask for a business password before
 * `requestRetryCall` sends the request and swaps the active call. Results and errors reach the UI
 * as one-time `ViewAction` values, and subclasses supply the state-change and click-event hooks.
 * The `retryInProgress` flag is shared by all entry points so that only one retry request runs at
 * a time.
 */
package app.wheel.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics2.ABTestProvider
import app.biz.convert.BizService
import app.biz2.BizPayInitInfo
import app.constants.AppConstants
import app.coupon2.CouponListUseCase
import app.extension.getNewFareTypeEstimation
import app.extension.getRetryAdditionalFare
import app.extension.getRetryCallKind
import app.extension.isKorean
import app.extension.launch
import app.extension.toMoneyFormatString
import app.liveevent.OneShotLiveData
import app.paymentmethod.repository.UserInfoService
import app.resources8.StringIds
import app.ui.ToastUtil
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import app.usecase2.GetCallEstimatedRouteUseCase
import app.usecase2.RetryCallUseCase
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.isEconomyCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.getDiscountFare
import com.kakao.wheel.domain.model.api.getNewAvailableCoupon
import com.kakao.wheel.domain.model.api.getOriginAIFare
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.domain.model.api.isBusanEvent
import com.kakao.wheel.domain.model.api.isCashCall
import com.kakao.wheel.domain.model.wrapper.executeApiResult
import com.kakao.wheel.vertical.plugin.WheelPlugin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment4.TPointUser
import wheel.call.cache.CallPrefs
import kotlin.properties.Delegates

abstract class RetryViewModel(
    private val retryCallUseCase: RetryCallUseCase,
    protected val getCallEstimatedRouteUseCase: GetCallEstimatedRouteUseCase,
    protected val getCouponListUseCase: CouponListUseCase,
    private val bizRepository: BizService,
    protected val tPointRepository: UserInfoService,
    private val abTest: ABTestProvider
) : BaseViewModel() {

    /**
     * Every assignment, including the swap to the new call after a successful retry, immediately
     * invokes `updateCall` with the new value.
     */
    protected var call: WheelCall? by Delegates.observable(null) { _, _, newValue -> updateCall(newValue) }
    /**
     * Filled only by `getEstimatedRoute`. Until then, premium retry does nothing and the standard
     * retry sends a null estimation.
     */
    protected var estimations = emptyList<Estimation>()
    /**
     * Holds only active coupons. It stays empty for business and cash calls, because
     * `refreshNonBizCall` skips loading for them.
     */
    protected var coupons = emptyList<WheelCoupon>()

    /**
     * Set only in `getEstimatedRoute`, and each assignment fires `updateEstimation`. While it is
     * null, recommended fares get no cap from a fare range, and "other fare" triggers a route
     * fetch instead of opening the dialog.
     */
    private var retryEstimation: FareInfo? by Delegates.observable(null) { _, _, newValue ->
        updateEstimation(newValue)
    }

    /**
     * The standard service item's fare info. It backs `displayFare` and the standard retry, and
     * its AI fare is sent as `standardAiFare` with every retry.
     */
    protected var fareInfo: FareInfo? = null

    /**
     * Set true synchronously in `retryCanceledCall` and cleared in the success and failure
     * branches of `requestRetryCall`. Every click handler checks it first.
     */
    internal var retryInProgress = false

    /**
     * Stays null for calls without a business group, or when loading failed. `retryCanceledCall`
     * tries loading again before each retry of a business call.
     */
    private var bizPayInfo: BizPayInitInfo? = null

    /**
     * Picks the fare shown for the standard service. Example: a Busan event with a pre-discount
     * fare of 12000 and a fare of 10000 yields 12000. A non-event fare of 10000 yields 10000. With
     * no AI fare it yields 0.
     */
    private val displayFare
        get() = fareInfo?.aiFare?.let {
            val isBusan = it.isBusanEvent()
            // A missing or zero pre-discount fare falls back to the plain fare, even during the
            // event.
            if (isBusan && (it.beforeEventDiscountedFare ?: 0) > 0) {
                it.beforeEventDiscountedFare!!
            } else {
                it.fare
            }
        } ?: 0

    protected var tPointUser: TPointUser? = null

    /**
     * An immutable snapshot of the screen. Writers replace it through `compareAndSet` loops, so
     * concurrent updates from coroutines are not lost.
     */
    data class ViewState(
        val retryEstimation: FareInfo? = null,
        val showLoadingEstimatedRoute: Boolean = false,
        val retryPlusFareText: String = "",
        val retryFareText: String = "",
        val retryFareDimmedText: String = "",
        val retryCurrentFareText: String = "",
        val retryStandardFareText: String = "",
        val isMaxFare: Boolean = false,
        val isStandardCallAvailable: Boolean = false,
        val isPremiumCall: Boolean = false,
        val showRetryButton: Boolean = true,
        val canceledReason: String? = null,
        val toolTip: String = ""
    )

    /**
     * One-time events for the screen, posted through `viewAction`.
     */
    sealed class ViewAction {
        object Idle : ViewAction()
        data class UpdateCurrentCall(val call: WheelCall) : ViewAction()
        object ShowCallUnavailable : ViewAction()
        object ShowRetryDismissed : ViewAction()
        /** The call is gone: the retry screen closes. */
        object Close : ViewAction()
        data class ShowTPointErrorDialog(val errorCode: Int) : ViewAction()
        data class ShowFareReportDialog(val exception: GatewayException) : ViewAction()
        /**
         * Carries everything needed to choose another fare, including the recommended fare and the
         * coupon list as it stood at click time.
         */
        data class ShowRetryDialog(
            val call: WheelCall,
            val estimation: FareInfo,
            val recommendFare: Int,
            val uuid: String?,
            val tPointUser: TPointUser?,
            val couponList: List<WheelCoupon>
        ) : ViewAction()


        /**
         * `needGoToHome` is true only when the final message equals the generic retry-failure
         * text.
         */
        data class ShowRetryErrorDialog(val message: String, val needGoToHome: Boolean) : ViewAction()
        data class ShowToastString(val text: String) : ViewAction()
    }

    val viewState = MutableStateFlow(ViewState())
    val viewAction: MutableLiveData<ViewAction> = OneShotLiveData()

    /**
     * Subclass setup hook. It runs after `call` is assigned and coupon loading has started, but
     * before the business pay info load is launched.
     */
    abstract fun initCall(call: WheelCall)

    /**
     * The order matters: `call` must be assigned first, because `refreshNonBizCall` reads the
     * property rather than the argument.
     */
    fun init(call: WheelCall) {
        this.call = call
        refreshNonBizCall()
        initCall(call)

        if (call.isBizCall()) {
            launch { loadPayInitInfo(call) }
        }

        // The retry button is hidden when the current fare is zero.
        viewState.update {
            it.copy(
                showRetryButton = call.retryFare.currentFare != 0,
                canceledReason = call.canceledReason
            )
        }

        // Loads in the background. Discount texts and messages built before it arrives pass a null
        // T point user.
        viewModelScope.launch {
            tPointUser = tPointRepository.getUserInfo(AppConstants.SERVICE_ID)
        }
    }

    /**
     * bizPayInfo 로드 (challenge 필요 여부 확인용)
     */
    private suspend fun loadPayInitInfo(call: WheelCall) {
        // Any exception yields null, so a retry proceeds without a password challenge. A call
        // without a business group also yields null.
        bizPayInfo = try {
            call.bizGroupId?.let {
                bizRepository.getPayInitInfo(it, AppConstants.SERVICE_ID)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun refreshNonBizCall() {
        // Coupons are skipped for business and cash calls. A null `call` passes both checks and
        // still loads.
        if (call?.isBizCall() != true && call?.isCashCall() != true) {
            viewModelScope.launch {
                // A failed request leaves the previous coupon list untouched.
                executeApiResult({ getCouponListUseCase() }, { onSuccess { coupons = it.coupons.filter { coupon -> coupon.isActive } } })
            }
        }
    }

    /**
     * Delegates to the extension with the current retry estimation, which may still be null.
     */
    private fun getRetryAdditionalFare(): Int =
        app.extension.getRetryAdditionalFare(retryEstimation)

    /**
     * The recommended fare is the current fare plus the additional fare, capped by the
     * estimation's fixed-range maximum. Example: with a current fare of 10000 and an additional
     * fare of 2000, a maximum of 11000 gives 11000, while a maximum of 15000 or no maximum gives
     * 12000.
     */
    fun getRecommendFare(call: WheelCall?): Int {
        val currentFare = call?.retryFare?.currentFare ?: 0
        val retryMax = retryEstimation?.fixedFareRange?.max
        val retryAdditionalFare = getRetryAdditionalFare()
        return retryMax?.takeIf { it < currentFare + retryAdditionalFare }
            ?: (currentFare + retryAdditionalFare)
    }

    /**
     * HTTP 503 and 409 set a base message, which a known error code may then override. Codes 4031,
     * 6002, 6020 and 6021 show dedicated dialogs instead.
     */
    fun handleRetryCallApiException(error: GatewayException) {
        val statusCode: Int = error.httpCode
        val message: String? = when (statusCode) {
            503 -> getString(StringIds.wheel_error_service_unavailable)
            409 -> getString(StringIds.base_service_unavailable_long)
            else -> null
        }
        var overrideMessage: String? = message
        when (error.code) {
            4031 -> {
                viewAction.value = ViewAction.ShowCallUnavailable
                return
            }
            4040 -> overrideMessage = getString(StringIds.wheel_riding_coupon_change_error)
            4090 -> overrideMessage = getString(StringIds.base_service_unavailable_long)
            4061 -> overrideMessage =
                error.message.ifEmpty { getString(StringIds.wheel_error_card_unavailable) }
            4062 -> overrideMessage = getString(StringIds.wheel_riding_coupon_change_error)
            // Codes 4013 and 20010 use the server message only when it is non-empty. Otherwise the
            // HTTP-based message stays.
            4013 -> if (error.message.isNotEmpty()) overrideMessage = error.message
            20009 -> overrideMessage = getString(StringIds.wheel_error_has_dispatching_call)
            20010 -> if (error.message.isNotEmpty()) overrideMessage = error.message
            60003 -> overrideMessage = getString(StringIds.wheel_call_biz_error_cannot_use)
            60004 -> overrideMessage = getString(StringIds.wheel_call_biz_invalid_company)
            60009 -> overrideMessage = getString(StringIds.wheel_call_biz_error_invalid_group)
            60010 -> overrideMessage = getString(StringIds.wheel_call_biz_error_invalid_group_unpaid)
            60011 -> overrideMessage = getString(StringIds.wheel_call_biz_error_invalid_group_time_issue)
            60012 -> overrideMessage = getString(StringIds.wheel_call_biz_error_invalid_group_start_location)
            60013 -> overrideMessage = getString(StringIds.wheel_call_biz_error_invalid_pass_code)
            60014 -> overrideMessage = getString(StringIds.wheel_call_biz_error_exceed_code)
            60016 -> overrideMessage = getString(StringIds.wheel_call_biz_error_invalid_group_end_location)
            60017 -> overrideMessage = getString(StringIds.wheel_call_biz_error_exceed_payment)
            6002, 6020, 6021 -> {
                viewAction.value = ViewAction.ShowTPointErrorDialog(error.code)
                return
            }
        }
        // Unknown codes without a 503 or 409 status end here with the generic failure text.
        if (overrideMessage.isNullOrEmpty()) {
            overrideMessage = getString(StringIds.wheel_retry_fail)
        }
        viewAction.value =
            ViewAction.ShowRetryErrorDialog(overrideMessage, overrideMessage == getString(StringIds.wheel_retry_fail))
    }

    /**
     * The message is chosen by priority: discounted fare, then current-fare success, then a plain
     * fare, then a generic toast. Example: a retry fare of 12000 with a 3000 discount reports
     * 9000.
     */
    private fun buildRetryMessage(type: WheelCall.RetryType?, retryFare: Int?, currentFare: Int): String {
        val discountFare = call?.getDiscountFare(retryFare, tPointUser) ?: 0L
        return when {
            retryFare != null && discountFare > 0L -> {
                // The discounted fare is clamped at zero when the discount exceeds the fare.
                val discountAppliedFare = (retryFare - discountFare).coerceAtLeast(0L).toMoneyFormatString()
                format(
                    StringIds.wheel_retry_call_success_message_with_discount,
                    WheelPlugin.applicationContext,
                    "discount_applied_fare" to discountAppliedFare
                ).toString()
            }
            // Reached only when there is no positive discount or the retry fare is null.
            type == WheelCall.RetryType.CURRENT || retryFare == currentFare -> {
                getString(StringIds.wheel_retry_call_current_fare_success)
            }
            retryFare != null -> {
                format(
                    StringIds.wheel_retry_call_success_message,
                    WheelPlugin.applicationContext,
                    "fare" to retryFare.toMoneyFormatString()
                ).toString()
            }
            else -> getString(StringIds.wheel_toast_retry_call)
        }
    }

    fun onClickRetryWithRecommendFare() {
        if (retryInProgress) return
        // The quote uuid comes from the retry estimation, so it is null until the route has
        // loaded.
        retryCanceledCall(getRecommendFare(call), retryEstimation?.quoteUuid, WheelCall.RetryType.RECOMMEND)
        addClickRecommendRetryButtonEvent()
    }

    abstract fun addClickRecommendRetryButtonEvent()

    fun onClickRetryWithOtherFare() {
        if (retryInProgress) return
        val call = call ?: return
        val retryEstimation = retryEstimation
        // While a route fetch is running, the tap is ignored rather than queued.
        if (viewState.value.showLoadingEstimatedRoute) return
        // Without an estimation, the first tap only fetches the route, and a later tap opens the
        // dialog.
        if (retryEstimation == null) {
            getEstimatedRoute()
            return
        }
        viewAction.value = ViewAction.ShowRetryDialog(call, retryEstimation, getRecommendFare(call), retryEstimation.quoteUuid, tPointUser, coupons)
        addClickSelectFareEvent()
    }

    abstract fun addClickSelectFareEvent()

    fun onClickPremiumRetry() {
        // Found only after `getEstimatedRoute` has filled `estimations`. Without it the tap does
        // nothing.
        val premiumEstimation = estimations.find { it.serviceType == ServiceType.PREMIUM.value }

        if (!retryInProgress && !viewState.value.showLoadingEstimatedRoute && premiumEstimation != null) {
            // The premium estimation is passed through so that `requestRetryCall` can derive the
            // service and vertical item ids from it.
            retryCanceledCall(getRecommendFare(call), retryEstimation?.quoteUuid, WheelCall.RetryType.RECOMMEND, premiumEstimation)

        }
    }

    fun onClickStandardRetry() {
        if (retryInProgress) { return }
        val fareInfo = fareInfo ?: return
        if (!viewState.value.showLoadingEstimatedRoute) {
            val standEstimation = estimations.find { it.serviceType == ServiceType.STANDARD.value }
            // Uses the standard fare and the standard quote uuid, not the retry estimation's. The
            // estimation may be null if no standard item was returned.
            retryCanceledCall(displayFare, fareInfo.quoteUuid, WheelCall.RetryType.RECOMMEND, standEstimation)
            addClickChangeFareTypeEvent()
        }
    }

    abstract fun addClickChangeFareTypeEvent()

    fun retryCallWithCurrentFare() {
        if (retryInProgress) return
        if (viewState.value.showLoadingEstimatedRoute) return
        // Resends the call's current fare unchanged, marked as a CURRENT retry.
        retryCanceledCall(call?.retryFare?.currentFare, retryEstimation?.quoteUuid, WheelCall.RetryType.CURRENT)
    }

    /**
     * The flag is set before launching, so a second tap arriving before the coroutine runs is
     * already rejected.
     */
    fun retryCanceledCall(retryFare: Int?, uuid: String?, retryType: WheelCall.RetryType?, estimation: Estimation? = null) {
        retryInProgress = true
        launch {
            if (call?.isBizCall() == true && bizPayInfo == null) {
                call?.let { loadPayInitInfo(it) }
            }
            val payInfo = bizPayInfo
            // Only when pay info says a password is needed does the request wait for the challenge
            // callback to supply it.
            if (payInfo != null && payInfo.isPasswordNeeded) {
                WheelPlugin.bizApi.challenge { password ->
                    requestRetryCall(retryFare, password, uuid, retryType, estimation)
                }
            } else {
                requestRetryCall(retryFare, null, uuid, retryType, estimation)
            }
        }
    }

    /**
     * The local `call` keeps the pre-retry call throughout. A null call returns before any request
     * is made.
     */
    internal fun requestRetryCall(retryFare: Int?, password: String?, uuid: String?, retryType: WheelCall.RetryType?, estimation: Estimation?) {
        val call = call ?: return

        // Picks a coupon for the chosen fare from the loaded list. A null fare sends no coupon.
        val couponId = retryFare
            ?.let { call.getNewAvailableCoupon(coupons, it) }
            ?.id

        viewModelScope.launch {
            val result = try {
                val newEstimation = estimations.getNewFareTypeEstimation(call, estimation)
                Result.success(
                    retryCallUseCase(
                        callId = call.id,
                        fixedFare = retryFare,
                        bizGroupId = call.bizGroupId,
                        bizPassword = password,
                        bizUseCode = call.bizGroupInfo?.useCode,
                        quoteUuid = uuid,
                        callKind = retryType?.getRetryCallKind(call),
                        serviceItemId = newEstimation?.serviceItemId,
                        verticalItemId = newEstimation?.verticalItemId,
                        standardAiFare = fareInfo?.aiFare?.getOriginAIFare(),
                        couponId = couponId
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it stops the coroutine instead of being
                // reported as a retry failure.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // Order on success: complete the old active call, drop it from prefs, store the new
            // id, then assign `call`, which fires `updateCall`, and announce the new call.
            result.onSuccess { newCall ->
                WheelPlugin.pluginContext.activeCallApi.complete(call.id)
                CallPrefs.removeActiveCall(call.id)
                CallPrefs.putActiveCallId(newCall.id)
                this@RetryViewModel.call = newCall
                viewAction.value = ViewAction.UpdateCurrentCall(newCall)
                retryInProgress = false
                // The toast appears only for a dispatching call, and it compares against the old
                // call's current fare.
                if (newCall.status == WheelCall.Status.DISPATCHING) {
                    viewAction.value =
                        ViewAction.ShowToastString(buildRetryMessage(retryType, retryFare, call.retryFare.currentFare))
                }
            }.onFailure { e ->
                if (e is GatewayException) {
                    handleRetryCallApiException(e)
                } else {
                    ToastUtil.toastThrowableDefaultMessage(e, false)
                }
                retryInProgress = false
            }
        }
    }

    /**
     * Rebuilds all fare texts and the tooltip from the current estimation, coupons and T point
     * user, then fires `showRetryButtonEvent`.
     */
    private fun updateRetryButton(call: WheelCall, isMaxFare: Boolean = false) {
        val currentFare = call.retryFare.currentFare
        val recommendFare = getRecommendFare(call)
        val plusFare = recommendFare - currentFare
        val recommendCouponForFare = call.getNewAvailableCoupon(coupons, recommendFare)
        // 추천 요금에서 할인을 뺀 금액
        val discountFare = (recommendFare - call.getDiscountFare(recommendFare, tPointUser, recommendCouponForFare)).toInt()

        // All texts are recomputed on each pass, so a lost `compareAndSet` race retries against
        // the newest state.
        do {
            val current = viewState.value

            val newRetryPlusFareText = if (isMaxFare) {
                format(
                    StringIds.base_format_won_price,
                    WheelPlugin.applicationContext,
                    "fare" to currentFare.toMoneyFormatString()
                ).toString()
            } else {
                format(
                    StringIds.wheel_dispatching_add_fare_text,
                    WheelPlugin.applicationContext,
                    "fare" to plusFare.toMoneyFormatString()
                ).toString()
            }

            val newRetryFareText = if (isMaxFare) {
                getString(StringIds.wheel_retry_call_current_fare)
            } else {
                // Shows the discounted fare when a discount applies, and otherwise the recommended
                // fare.
                format(
                    StringIds.wheel_dipatching_new_retry_fare,
                    WheelPlugin.applicationContext,
                    "fare" to (if (recommendFare != discountFare) discountFare else recommendFare).toMoneyFormatString()
                ).toString()
            }

            // When a discount applies, this shows the undiscounted recommended fare: with the
            // won-price format in Korean, and as a bare formatted number otherwise.
            val newRetryFareDimmedText = if (recommendFare != discountFare) {
                if (isKorean()) format(
                    StringIds.base_format_won_price,
                    WheelPlugin.applicationContext,
                    "fare" to recommendFare.toMoneyFormatString()
                ).toString()
                else recommendFare.toMoneyFormatString()
            } else {
                "" // 할인 없으면 빈 문자열
            }

            // Shows the discounted recommended fare when a discount applies, and otherwise the
            // call's current fare.
            val newRetryCurrentFareText = format(
                StringIds.base_format_won_price,
                WheelPlugin.applicationContext,
                "fare" to (if (recommendFare != discountFare) discountFare else currentFare).toMoneyFormatString()
            ).toString()

            // Shows 0 when no standard fare info was returned.
            val newRetryStandardFareText = format(
                StringIds.base_format_won_price,
                WheelPlugin.applicationContext,
                "fare" to (fareInfo?.let { displayFare } ?: 0).toMoneyFormatString()
            ).toString()

            val newToolTip = buildDiscountTooltip(call)

        } while (!viewState.compareAndSet(
                current,
                current.copy(
                    retryPlusFareText = newRetryPlusFareText,
                    retryFareText = newRetryFareText,
                    retryFareDimmedText = newRetryFareDimmedText,
                    retryCurrentFareText = newRetryCurrentFareText,
                    retryStandardFareText = newRetryStandardFareText,
                    toolTip = newToolTip
                )
            )
        )
        // Runs only after the new state has been committed.
        showRetryButtonEvent()

    }

    fun getEstimatedRoute() {
        val call = call ?: return

        // Raising the loading flag blocks the retry buttons while the fetch runs.
        do {
            val current = viewState.value
        } while (!viewState.compareAndSet(current, current.copy(showLoadingEstimatedRoute = true)))

        viewModelScope.launch {

            executeApiResult(
                { getCallEstimatedRouteUseCase(call.id) },
                {
                    onSuccess {
                        val serviceItems = it.serviceItems
                        // The list is replaced wholesale, so service items absent from this
                        // response disappear from premium and standard lookups.
                        estimations = serviceItems
                        fareInfo = serviceItems.find { item -> item.serviceType == ServiceType.STANDARD.value }?.fareInfo
                        val premiumFareInfo = serviceItems.find { item -> item.serviceType == ServiceType.PREMIUM.value }?.fareInfo
                        val economyFareInfo = serviceItems.find { item -> item.serviceType == ServiceType.ECONOMY.value }?.fareInfo
                        // A premium or economy call falls back to the standard fare when its own
                        // service item has no fare info.
                        retryEstimation = when {
                            call.isPremiumCall() && premiumFareInfo != null -> premiumFareInfo
                            call.isEconomyCall() && economyFareInfo != null -> economyFareInfo
                            else -> fareInfo
                        }
                        // Runs after `retryEstimation` is assigned, so that `getRecommendFare`
                        // uses the new fare range.
                        updateRetryButton(call)
                    }
                }
            )
            // Clears the loading flag once `executeApiResult` returns, whether the fetch succeeded
            // or not.
            do {
                val current = viewState.value
            } while (!viewState.compareAndSet(
                    current,
                    current.copy(showLoadingEstimatedRoute = false)
                )
            )
        }
    }

    /**
     * Offers the new-coupon tooltip when a different coupon gives a larger discount than the
     * current one. Otherwise it offers the general discount tooltip when any discount source
     * exists, and an empty string when none does.
     */
    private fun buildDiscountTooltip(call: WheelCall): String {
        // Despite its name, this holds the payment method's `useTpoint` flag.
        val useCouponPayment = call.paymentMethod?.useTpoint ?: false
        val currentCoupon = call.paymentMethod?.coupon
        val recommendFare = getRecommendFare(call)
        val newAvailableCoupon =
            this.call?.getNewAvailableCoupon(coupons, recommendFare)

        return when {
            // Example: a current coupon worth 1000 and an available coupon worth 3000 with a
            // different id select the new-coupon text.
            newAvailableCoupon != null &&
                    newAvailableCoupon.id != currentCoupon?.id &&
                    (currentCoupon?.discountValue ?: 0) < newAvailableCoupon.discountValue -> {
                format(
                    StringIds.wheel_dispatching_tooltip_discount_new_coupon,
                    WheelPlugin.applicationContext,
                    "n" to call.getDiscountFare(
                        getRecommendFare(call),
                        tPointUser,
                        newAvailableCoupon
                    ).toMoneyFormatString()
                ).toString()
            }
            useCouponPayment || currentCoupon != null || newAvailableCoupon != null -> {
                format(
                    StringIds.wheel_dispatching_tooltip_discount,
                    WheelPlugin.applicationContext,
                    "n" to call.getDiscountFare(
                        getRecommendFare(call),
                        tPointUser
                    ).toMoneyFormatString()
                ).toString()
            }
            else -> ""
        }
    }

    /**
     * Called after each fare-text rebuild.
     */
    abstract fun showRetryButtonEvent()

    /**
     * Invoked on every assignment to `call`, with the new value.
     */
    abstract fun updateCall(call: WheelCall?)

    /**
     * Invoked on every assignment to `retryEstimation`, with the new value.
     */
    abstract fun updateEstimation(fareInfo: FareInfo?)
}
