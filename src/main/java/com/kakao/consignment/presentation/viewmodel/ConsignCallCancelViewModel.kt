/*
 * Drives the screen shown after a driver cancels an assigned consignment call. It extends
 * ConsignCallViewModel but replaces its call, estimation, retry and click-event hooks with empty
 * bodies. It exposes LiveData events for leaving to consignment home and for showing the result of
 * a driver report. close() and reportDriver() act only when the inherited call is non-null, and
 * each one also logs a Tiara analytics event.
 */
package com.kakao.consignment.presentation.viewmodel

import app.api6.ListLoader
import android.content.Context
import androidx.lifecycle.MutableLiveData
import jalveza.ChallengeProvider
import app.biz.convert.BizService
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.FareInfo
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.t.library.core.util.exception.GatewayException
import app.consign.navigation.CallNavigator
import app.consign.navigation.SingleEventLiveData
import analytics2.AnalyticsEvent
import app.consignment.analytics.addNewTiaraEvent
import app.call.usecase.ComplainDriverCancelUseCase
import app.call.usecase.GetCallEstimatedRouteUseCase
import app.call.usecase.RetryCallUseCase

class ConsignCallCancelViewModel(
    val retryCallUseCase: RetryCallUseCase,
    val getCallEstimatedRouteUseCase: GetCallEstimatedRouteUseCase,
    private val complainDriverCancelUseCase: ComplainDriverCancelUseCase,
    private val bizApi: ChallengeProvider,
    private val bizRepository: BizService,
    private val activeCallApi: ListLoader,
    private val consignNavigator: CallNavigator,
    private val context: Context,
) : ConsignCallViewModel(
    retryCallUseCase = retryCallUseCase,
    getCallEstimatedRouteUseCase = getCallEstimatedRouteUseCase,
    bizApi = bizApi,
    bizRepository = bizRepository,
    activeCallApi = activeCallApi,
    consignNavigator = consignNavigator,
    context = context,
) {
    /**
     * Receives the cancelled call's id when close() runs.
     */
    val removeAndGoConsignHome: MutableLiveData<String> = SingleEventLiveData()
    val showReportDialog: MutableLiveData<Unit> = SingleEventLiveData()
    /**
     * Receives the GatewayException when the complaint request fails with one.
     */
    val showFakeReportDialog: MutableLiveData<GatewayException> = SingleEventLiveData()

    /**
     * This and the following empty overrides replace the base class behavior, so none of the
     * inherited call, fare, retry or click tracking runs on this screen.
     */
    override fun initCall(call: ConsignCall) {}

    override fun updateEstimation(fareInfo: FareInfo?) {
    }

    override fun updateCall(call: ConsignCall?) {}

    override fun showRetryButtonEvent() {
    }

    override fun addClickRecommendRetryButtonEvent() {
    }

    override fun addClickSelectFareEvent() {
    }

    override fun addClickChangeFareTypeEvent() {
    }

    fun close() {
        call?.let {
            removeAndGoConsignHome.value = it.id
            addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_배정후취소_기사님취소_닫기"))
        }
    }

    fun reportDriver() {
        call?.let { call ->
            launch {
                // Runs the complaint use case with the call id. On success the report dialog event
                // fires; a gateway exception is passed to showFakeReportDialog and its handler
                // returns true.
                executeApiResult(
                    { complainDriverCancelUseCase(call.id) }
                ) {
                    onSuccess { showReportDialog.value = Unit }
                    onGatewayException {
                        showFakeReportDialog.value = it
                        true
                    }
                }
            }

            // This event is added right after launch returns, before the request ends, so it is
            // logged whether the complaint succeeds or fails.
            addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_배정후취소_기사님취소_신고하기"))
        }
    }
}
