/*
 * Drives the status screen of a retried or cancelled call on top of RetryViewModel, filling in the
 * hooks the base class calls. initCall must run first: it creates the tracker that the event and
 * updateCall hooks forward to and writes the formatted retry fare into the view state. Until then
 * those hooks do nothing, because the tracker is still null. close clears the stored active call
 * and returns the view action to Idle.
 */
package app.wheel.call

import analytics2.ABTestProvider
import app.biz.convert.BizService
import app.usecase2.GetCallEstimatedRouteUseCase
import app.usecase2.RetryCallUseCase
import app.telvelin.AssignedCancelTiaraTracker
import app.coupon2.CouponListUseCase
import app.extension.removeWheelActiveCall
import app.resources8.StringIds
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import app.paymentmethod.repository.UserInfoService
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.vertical.plugin.WheelPlugin
import kotlinx.coroutines.flow.update

class CallStatusViewModel(
    retryCallUseCase: RetryCallUseCase,
    getCallEstimatedRouteUseCase: GetCallEstimatedRouteUseCase,
    getCouponListUseCase: CouponListUseCase,
    bizRepository: BizService,
    tPointRepository: UserInfoService,
    abTest: ABTestProvider
) : RetryViewModel(
    retryCallUseCase,
    getCallEstimatedRouteUseCase,
    getCouponListUseCase,
    bizRepository,
    tPointRepository,
    abTest
) {

    /**
     * Created only in initCall, so any tracking call made before initCall is silently skipped
     * through the null-safe call.
     */
    var tiaraUtil: AssignedCancelTiaraTracker? = null

    /**
     * These hooks have empty bodies here, so the base class's fare-type and fare-selection clicks
     * record no event on this screen.
     */
    override fun addClickChangeFareTypeEvent() {}
    override fun addClickSelectFareEvent() {}
    override fun addClickRecommendRetryButtonEvent() {
        tiaraUtil?.addClickRecommendRetryButtonEvent()
    }

    override fun showRetryButtonEvent() {
    }

    override fun updateCall(call: WheelCall?) {
        tiaraUtil?.updateCall(call)
    }

    override fun updateEstimation(fareInfo: FareInfo?) {
        // nop
    }

    override fun initCall(call: WheelCall) {
        tiaraUtil = AssignedCancelTiaraTracker(call)

        // Replaces only retryCurrentFareText in the view state and keeps the rest through copy;
        // the money-formatted current retry fare fills the "fare" slot of the won-price string.
        viewState.update { it.copy(
            retryCurrentFareText = format(
                StringIds.base_format_won_price,
                WheelPlugin.applicationContext,
                "fare" to call.retryFare.currentFare.toMoneyFormatString()
            ).toString()
        ) }
    }

    fun reportDriver() {
        WheelPlugin.navigationApi.serviceInquiry()
    }

    fun close() {
        // Does nothing at all when no call has been set, leaving the view action unchanged.
        val call = call ?: return
        removeWheelActiveCall(call.id)
        // Idle is set only after the active call id is removed.
        viewAction.value = RetryViewModel.ViewAction.Idle
    }
}
