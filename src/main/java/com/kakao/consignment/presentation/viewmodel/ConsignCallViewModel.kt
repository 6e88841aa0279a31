/*
 * Retries a canceled or failed consignment call: it loads fare estimations for the call, derives a
 * recommended fare, publishes formatted fare strings through LiveData, and sends the retry
 * request. Assigning call or retryEstimation forwards the new value to the abstract updateCall and
 * updateEstimation hooks, so subclasses react to each assignment. init must run first so that call
 * is set and, for business calls, payment-init info is fetched. getEstimatedRoute then fills
 * estimations, standardFareInfo and retryEstimation, which the click handlers read.
 * retryInProgress blocks repeat submissions until a result handler or an empty password clears it.
 */
package com.kakao.consignment.presentation.viewmodel

import app.api6.ListLoader
import android.content.Context
import androidx.lifecycle.MutableLiveData
import jalveza.ChallengeProvider
import app.biz2.BizPayInitInfo
import app.biz.convert.BizService
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.Estimation
import com.kakao.consignment.domain.model.api.FareInfo
import com.kakao.consignment.domain.model.api.ServiceType
import com.kakao.consignment.domain.model.api.isBizCall
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.t.library.core.util.exception.GatewayException
import app.dispatch.RetryErrorDialogParams
import app.ext.getFareTypeEstimation
import app.ext.getRetryAdditionalFare
import app.ext.getRetryCallKind
import java.net.HttpURLConnection
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.consign.navigation.CallNavigator
import app.consign.navigation.ConsignPrefs
import app.consign.navigation.SingleEventLiveData
import app.consign.res.StringRes
import app.resources8.StringIds
import app.call.usecase.GetCallEstimatedRouteUseCase
import app.call.usecase.RetryCallUseCase
import app.ui.util.format
import app.ui.util.toMoneyFormatString

abstract class ConsignCallViewModel(
    private val retryCallUseCase: RetryCallUseCase,
    private val getCallEstimatedRouteUseCase: GetCallEstimatedRouteUseCase,
    private val bizApi: ChallengeProvider,
    private val bizRepository: BizService,
    private val activeCallApi: ListLoader,
    private val consignNavigator: CallNavigator,
    private val context: Context
) : BaseViewModel() {
    /**
     * Every assignment, including null or the same value, calls updateCall. Reassigning call after
     * a DISPATCHING_FAILED retry therefore re-runs the subclass hook with the new call.
     */
    var call: ConsignCall? by Delegates.observable(null) { _, _, newValue ->
        updateCall(newValue)
    }
    /**
     * Every assignment calls updateEstimation. The failure path of getEstimatedRoute clears this
     * value once through updateRetryButton and once directly, so the hook sees null twice.
     */
    var retryEstimation: FareInfo? by Delegates.observable(null) { _, _, newValue ->
        updateEstimation(newValue)
    }
    /**
     * Null for calls without bizGroupId or when the lookup threw. retryCanceledCall fetches it
     * again in that case for business calls.
     */
    private var payInitInfo: BizPayInitInfo? = null
    /**
     * Set synchronously in retryCanceledCall before any coroutine starts, so a second tap arriving
     * before the request is sent is rejected by the click handlers.
     */
    private var retryInProgress: Boolean = false

    /**
     * Every service item from the last successful estimation. retryCall searches it for the
     * service item to retry with.
     */
    var estimations: List<Estimation> = listOf()
    /**
     * Fare info of the STANDARD service item, or null when that item is absent or no estimation
     * has succeeded yet. Its AI fare is sent with every retry request.
     */
    var standardFareInfo: FareInfo? = null

    val showLoadingEstimatedRoute = MutableLiveData<Boolean>()
    val retryPlusFareText = MutableLiveData<String>()
    val retryFareText = MutableLiveData<String>()
    val retryCurrentFareText = MutableLiveData<String>()
    val updateCurrentCall = MutableLiveData<ConsignCall>()
    val isMaxFare = MutableLiveData<Boolean>()
    val isStandardCallAvailable = MutableLiveData<Boolean>()
    val retryStandardFareText = MutableLiveData<CharSequence>()

    /**
     * A missing AI fare counts as 0, so callers compare and display it as a zero fare instead of
     * failing.
     */
    private fun getAiFareAmount(fareInfo: FareInfo): Int {
        return fareInfo.aiFare?.fare ?: 0
    }

    val showRetryErrorDialog: MutableLiveData<RetryErrorDialogParams> = SingleEventLiveData()
    val showLimitedUserDialog: MutableLiveData<Unit> = SingleEventLiveData()

    val finishView: MutableLiveData<Unit> = SingleEventLiveData()

    /**
     * Holds only the cancel reason, which init copies from the call.
     */
    data class ViewState(val canceledReason: String? = null)

    val viewState = MutableStateFlow(ViewState())

    /**
     * Any exception from the lookup is swallowed and leaves payInitInfo null. A failed lookup
     * therefore reads as "no password needed" in retryCanceledCall.
     */
    private suspend fun loadPayInitInfo(call: ConsignCall) {
        payInitInfo = call.bizGroupId?.let {
            try {
                bizRepository.getPayInitInfo(it, "CONSIGNMENT")
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun getRetryAdditionalFare(): Int {
        return retryEstimation.getRetryAdditionalFare()
    }

    /**
     * Only the fixed fare decides the text: with a fare it formats the success message around the
     * money string, otherwise it falls back to the generic retry toast.
     */
    private fun retrySuccessMessage(
        retryType: ConsignCall.RetryType?,
        retryFixedFare: Int?,
        originalFare: Int
    ): CharSequence {
        val fixedFare = retryFixedFare?.toMoneyFormatString()
        return if (fixedFare != null) {
            StringIds.consign_retry_call_success_message.format(context,
                "fare" to fixedFare
            )
        } else {
            getString(StringRes.consign_retry_call_toast)
        }
    }

    /**
     * Does nothing when call is null. It picks the matching service item from estimations for the
     * call and chosen estimation, then sends the retry request with the call's ids, business info,
     * password, quote and the standard AI fare.
     */
    private fun retryCall(
        fixedFare: Int?,
        password: String?,
        quoteUuid: String?,
        retryType: ConsignCall.RetryType?,
        estimation: Estimation?
    ) {
        call?.let {
            launch {
                executeApiResult({
                    val serviceItem = estimations.getFareTypeEstimation(it, estimation)
                    retryCallUseCase(
                        it.id,
                        fixedFare,
                        it.bizGroupId,
                        password,
                        it.bizGroupInfo?.useCode,
                        quoteUuid,
                        retryType?.let { retryType -> retryType.getRetryCallKind(it) },
                        serviceItem?.serviceItemId,
                        serviceItem?.verticalItemId,
                        standardFareInfo?.aiFare?.fare
                    )
                }) {
                    // The old call is completed in the active-call loader and replaced by the new
                    // id in prefs before navigating. This way the stored active call points at the
                    // new call by the time the next screen opens.
                    onSuccess { newCall ->
                        activeCallApi.complete(it.id)
                        ConsignPrefs.run {
                            removeActiveCall(it.id)
                            putActiveCallId(newCall.id)
                        }
                        consignNavigator.navigate(newCall)
                        finishView.value = Unit
                        // Only DISPATCHING shows a toast. DISPATCHING_FAILED republishes the new
                        // call and reassigns call so updateCall runs. Other statuses only navigate
                        // and finish.
                        when (newCall.status) {
                            ConsignCall.Status.DISPATCHING -> {
                                showToastString.value = retrySuccessMessage(
                                    retryType,
                                    fixedFare,
                                    it.retryFare.currentFare
                                ).toString()
                            }
                            ConsignCall.Status.DISPATCHING_FAILED -> {
                                updateCurrentCall.value = newCall
                                call = newCall
                            }
                            else -> Unit
                        }
                        retryInProgress = false
                    }
                    // Maps the gateway error to a dialog and clears the retry flag. The returned
                    // boolean goes back to executeApiResult, which decides what it means.
                    onGatewayException { e ->
                        handleRetryCallApiException(e)
                        retryInProgress = false
                        true
                    }
                    onNonGatewayException {
                        retryInProgress = false
                        false
                    }
                }
            }
        }
    }

    /**
     * retryEstimation is assigned first because getRecommendFare reads it. Example: current fare
     * 20000 and recommended fare 25000, not at the maximum, give a plus text for 5000 and a
     * recommended-fare text for 25000. At the maximum, the plus text shows the current 20000 and
     * the fare text becomes the current-fare label.
     */
    private fun updateRetryButton(
        call: ConsignCall,
        standardEstimation: FareInfo? = null,
        premiumEstimation: FareInfo? = null,
        ecoEstimation: FareInfo? = null,
        currentFareIsMaximum: Boolean = false
    ) {
        retryEstimation = standardEstimation
        val currentFare = call.retryFare.currentFare
        val recommendFare = getRecommendFare(call)

        retryPlusFareText.value = if (currentFareIsMaximum) {
            StringIds.base_format_won_price.format(context,
                "fare" to currentFare.toMoneyFormatString()
            ).toString()
        } else {
            StringIds.consign_dispatching_upcall_dialog_diff_fare.format(context,
                "fare" to (recommendFare - currentFare).toMoneyFormatString()
            ).toString()
        }

        retryFareText.value = if (currentFareIsMaximum) {
            getString(StringIds.consign_retry_call_current_fare)
        } else {
            StringIds.consign_dispatching_upcall_dialog_recommend_fare.format(context,
                "fare" to recommendFare.toMoneyFormatString()
            ).toString()
        }

        // A zero current fare shows an empty string instead of a formatted zero price.
        retryCurrentFareText.value = if (currentFare == 0) {
            ""
        } else {
            StringIds.base_format_won_price.format(context,
                "fare" to currentFare.toMoneyFormatString()
            ).toString()
        }

        // Shows 0 when there is no standard estimation or it has no AI fare.
        retryStandardFareText.value = StringIds.base_format_won_price.format(context,
            "fare" to (standardEstimation?.let { getAiFareAmount(it) } ?: 0).toMoneyFormatString()
        )

        showRetryButtonEvent()
    }

    abstract fun initCall(call: ConsignCall)
    abstract fun updateCall(call: ConsignCall?)
    abstract fun updateEstimation(fareInfo: FareInfo?)
    abstract fun showRetryButtonEvent()

    /**
     * The loading flag is set before the request, and only the onFailure and onSuccess branches
     * set it back to false.
     */
    fun getEstimatedRoute() {
        showLoadingEstimatedRoute.value = true
        call?.also { call ->
            launch {
                executeApiResult({
                    getCallEstimatedRouteUseCase(call.id)
                }) {
                    onFailure {
                        // With no estimation, the buttons fall back to the current fare plus the
                        // retry additional fare. The fare text is then overwritten with the
                        // current-fare label.
                        updateRetryButton(call, null, null, null)
                        retryEstimation = null
                        retryFareText.value = getString(StringIds.consign_retry_call_current_fare)
                        showLoadingEstimatedRoute.value = false
                    }
                    onSuccess { callEstimation ->
                        val estimationItem =
                            callEstimation.serviceItems.find { it.serviceType == ServiceType.STANDARD.value }
                        standardFareInfo =
                            callEstimation.serviceItems.find { it.serviceType == ServiceType.STANDARD.value }?.fareInfo
                        val originalFare = call.retryFare.currentFare
                        // Without a fixed-fare range the cap is Int.MAX_VALUE, so the current fare
                        // never counts as maximum. With max 30000, a current fare of 30000 already
                        // counts as maximum.
                        val maxFare =
                            standardFareInfo?.fixedFareRange?.max ?: Int.MAX_VALUE
                        val currentFareIsMaximum = originalFare >= maxFare
                        estimations = callEstimation.serviceItems
                        // Standard retry is offered only when the STANDARD item exists and is
                        // active.
                        isStandardCallAvailable.value = estimationItem != null && estimationItem.isActive
                        isMaxFare.value = currentFareIsMaximum

                        updateRetryButton(
                            call,
                            standardFareInfo,
                            null,
                            null,
                            currentFareIsMaximum
                        )
                        showLoadingEstimatedRoute.value = false
                    }
                    onGatewayException {
                        false
                    }
                    onNonGatewayException {
                        false
                    }
                }
            }
        }
    }

    /**
     * Returns the AI fare when it is above the current fare, uncapped. Otherwise it returns the
     * current fare plus the retry additional fare, capped at the range max. Example: AI fare
     * 18000, current fare 20000, additional fare 3000, max 22000: 23000 exceeds 22000, so 22000 is
     * returned. With AI fare 25000 the result is 25000.
     */
    fun getRecommendFare(call: ConsignCall?): Int {
        var recommendFare = retryEstimation?.let { getAiFareAmount(it) } ?: 0
        val originalFare = call?.retryFare?.currentFare ?: 0
        val maxFare = retryEstimation?.fixedFareRange?.max
        if (recommendFare <= originalFare) {
            recommendFare = if (maxFare != null && originalFare + getRetryAdditionalFare() > maxFare) {
                maxFare
            } else originalFare + getRetryAdditionalFare()
        }
        return recommendFare
    }

    /**
     * The HTTP status picks a base message, which the gateway code may then override. For codes
     * 4013 and 20010 the server message replaces it only when non-empty, otherwise the HTTP-based
     * message stays.
     */
    fun handleRetryCallApiException(error: GatewayException) {
        var message: String? = when (error.httpCode) {
            HttpURLConnection.HTTP_CONFLICT -> getString(StringIds.base_service_unavailable_long)
            HttpURLConnection.HTTP_UNAVAILABLE -> getString(StringIds.consign_error_service_unavailable)
            else -> null
        }

        // Gateway error codes
        when (error.code) {
            4013 -> {
                if (error.message.isNotEmpty()) {
                    message = error.message
                }
            }
            4031 -> {
                // The limited-user dialog replaces the retry error dialog entirely, so this code
                // returns before the fallback.
                showLimitedUserDialog.value = Unit
                return
            }
            4040 -> message = getString(StringIds.consign_coupon_invalid)
            4090 -> message = getString(StringIds.base_service_unavailable_long)
            20010 -> {
                if (error.message.isNotEmpty()) {
                    message = error.message
                }
            }
            // Uses the server message when present, otherwise the card-unavailable text.
            4061 -> {
                message = if (error.message.isNotEmpty()) {
                    error.message
                } else {
                    getString(StringIds.consign_error_card_unavailable)
                }
            }
            4062 -> message = getString(StringIds.consign_coupon_invalid)

            /* B2B 호출하기 에러 처리 */
            20013 -> message =
                getString(StringIds.consign_call_biz_error_need_corporate_account)
            20014 -> message =
                getString(StringIds.consign_call_biz_error_invalid_invoice_account)
            60003 -> message =
                getString(StringIds.consign_call_biz_error_cannot_use)
            60004 -> message =
                getString(StringIds.consign_call_biz_invalid_company)
            60009 -> message =
                getString(StringIds.consign_call_biz_error_invalid_group)
            60010 -> message =
                getString(StringIds.consign_call_biz_error_invalid_group_unpaid)
            60011 -> message =
                getString(StringIds.consign_call_biz_error_invalid_group_time_issue)
            60012 -> message =
                getString(StringIds.consign_call_biz_error_invalid_group_start_location)
            60013 -> message =
                getString(StringIds.consign_call_biz_error_invalid_pass_code)
            60014 -> message =
                getString(StringIds.consign_call_biz_error_exceed_code)
            60016 -> message =
                getString(StringIds.consign_call_biz_error_invalid_group_end_location)
            60017 -> message =
                getString(StringIds.consign_call_biz_error_exceed_payment)
        }
        // Unknown codes with no HTTP match, and empty server messages with nothing else set, end
        // up with the generic retry failure text.
        if (message.isNullOrEmpty()) message = getString(StringIds.consign_retry_fail)

        // The flag is true exactly when the final text equals the generic failure string,
        // including a server message that happens to match it.
        showRetryErrorDialog.value =
            RetryErrorDialogParams(message, message == getString(StringIds.consign_retry_fail))
    }

    /**
     * call is assigned before initCall, so updateCall runs before initCall. The pay-info fetch
     * runs asynchronously, so it may still be pending when a retry starts, and retryCanceledCall
     * checks again.
     */
    fun init(call: ConsignCall) {
        this.call = call
        initCall(call)
        if (call.isBizCall) {
            launch {
                loadPayInitInfo(call)
            }
        }

        viewState.update { state ->
            state.copy(canceledReason = call.canceledReason)
        }
    }

    /**
     * Unlike the other two retry handlers, it does not wait for estimations to finish loading. It
     * uses whatever retryEstimation holds at that moment.
     */
    fun onClickRetryWithRecommendFare() {
        if (retryInProgress) {
            return
        }

        val recommendFare = getRecommendFare(call)

        retryCanceledCall(
            recommendFare,
            retryEstimation?.quoteUuid,
            ConsignCall.RetryType.RECOMMEND
        )
        addClickRecommendRetryButtonEvent()
    }

    /**
     * Requires a loaded standard estimation. The fare is its AI fare, or 0 when that is missing.
     * The STANDARD estimation is passed so that retryCall can pick that service item.
     */
    fun onClickStandardRetry() {
        val estimation = standardFareInfo
        if (retryInProgress || estimation == null || showLoadingEstimatedRoute.value == true) {
            return
        }
        val standardEstimation = estimations.find { it.serviceType == ServiceType.STANDARD.value }
        retryCanceledCall(
            getAiFareAmount(estimation),
            estimation.quoteUuid,
            ConsignCall.RetryType.RECOMMEND,
            standardEstimation
        )

        addClickChangeFareTypeEvent()
    }

    fun retryCallWithCurrentFare() {
        if (retryInProgress) {
            return
        }

        if (showLoadingEstimatedRoute.value == true) {
            return
        }

        // Null when there is no call, and that null is sent as the fixed fare.
        val originalFare = call?.retryFare?.currentFare
        retryCanceledCall(
            originalFare,
            retryEstimation?.quoteUuid,
            ConsignCall.RetryType.CURRENT
        )
    }

    abstract fun addClickRecommendRetryButtonEvent()
    abstract fun addClickChangeFareTypeEvent()


    /**
     * Setting the flag here covers every entry point, including callers that skip the click
     * guards. For business calls whose pay info is still missing, the lookup runs first in the
     * same coroutine so that isPasswordNeeded reflects the fetched result.
     */
    fun retryCanceledCall(
        fixedFare: Int?,
        quoteUuid: String?,
        retryType: ConsignCall.RetryType?,
        estimation: Estimation? = null
    ) {
        retryInProgress = true
        launch {
            if (call?.isBizCall == true && payInitInfo == null) {
                call?.let {
                    loadPayInitInfo(it)
                }
            }
            if (payInitInfo?.isPasswordNeeded == true) {
                // A null or empty password cancels the retry and clears the flag. Any non-empty
                // password is sent with the request.
                bizApi.challenge { password ->
                    if (!password.isNullOrEmpty()) {
                        retryCall(fixedFare, password, quoteUuid, retryType, estimation)
                    } else {
                        retryInProgress = false
                    }
                }
            } else {
                retryCall(fixedFare, null, quoteUuid, retryType, estimation)
            }
        }
    }

    abstract fun addClickSelectFareEvent()
}
