/*
 * Drives a retry-call screen on top of ConsignCallViewModel, passing its dependencies straight to
 * the parent constructor. The parent's update and analytics hooks are overridden with empty
 * bodies, and initCall only fills retryCurrentFareText. close and reportDriver are the screen's
 * two exits: each triggers navigation and logs one Tiara event.
 */
package com.kakao.consignment.presentation.viewmodel

import android.content.Context
import analytics2.AnalyticsEvent
import app.api6.AppNavigator
import app.api6.ListLoader
import app.biz.convert.BizService
import app.call.usecase.GetCallEstimatedRouteUseCase
import app.call.usecase.RetryCallUseCase
import app.consign.navigation.CallNavigator
import app.consignment.analytics.addNewTiaraEvent
import app.resources8.StringIds
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import jalveza.ChallengeProvider
import androidx.lifecycle.MutableLiveData
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.FareInfo

class RetryCallViewModel(
    retryCallUseCase: RetryCallUseCase,
    getCallEstimatedRouteUseCase: GetCallEstimatedRouteUseCase,
    private val navigationApi: AppNavigator,
    bizApi: ChallengeProvider,
    bizRepository: BizService,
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
     * Receives the id of the call to remove when close runs, and stays unset if close finds no
     * call.
     */
    val removeAndGoConsignHome = MutableLiveData<String?>()

    /**
     * These empty overrides give the parent's hooks no effect on this screen.
     */
    override fun updateCall(call: ConsignCall?) {}
    override fun updateEstimation(fareInfo: FareInfo?) {}
    override fun showRetryButtonEvent() {}
    override fun addClickRecommendRetryButtonEvent() {}
    override fun addClickChangeFareTypeEvent() {}
    override fun addClickSelectFareEvent() {}
    /**
     * retryFare.currentFare goes through toMoneyFormatString and is substituted as the fare
     * argument of base_format_won_price. For example, a current fare of 15000 is money-formatted
     * before insertion.
     */
    override fun initCall(call: ConsignCall) {
        retryCurrentFareText.value = StringIds.base_format_won_price.format(context,
            "fare" to call.retryFare.currentFare.toMoneyFormatString()
        ).toString()
    }

    fun close() {
        // If the inherited call is null, close returns early, so no id is posted and no event is
        // logged.
        val call = call ?: return
        removeAndGoConsignHome.value = call.id
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "탁송_배정후취소_어드민취소_닫기")
        )
    }

    fun reportDriver() {
        // Opens the service inquiry screen; unlike close, this does not need a call to be present.
        navigationApi.serviceInquiry()
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(name = "탁송_배정후취소_어드민취소_신고하기")
        )
    }
}
