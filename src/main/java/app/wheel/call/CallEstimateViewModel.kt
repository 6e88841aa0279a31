/*
 * Forwards fare and retry screen events to a BusanCallRetryTracker that initCall creates for each
 * call, and closes the screen by dropping the active call. Every forwarding method uses a safe
 * call, so events that arrive before initCall are silently dropped rather than failing.
 */
package app.wheel.call

import app.biz.convert.BizService
import app.telvelin.BusanCallRetryTracker
import app.coupon2.CouponListUseCase
import app.extension.removeWheelActiveCall
import app.paymentmethod.repository.UserInfoService
import app.usecase2.GetCallEstimatedRouteUseCase
import app.usecase2.RetryCallUseCase
import analytics2.ABTestProvider
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall

class CallEstimateViewModel(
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
     * Stays null until initCall runs; replacing it on a later initCall discards any state the
     * previous tracker held.
     */
    var tiaraUtil: BusanCallRetryTracker? = null

    override fun updateCall(call: WheelCall?) {
        // The tracker keeps its own copy of the call, so a null call is passed through and handled
        // there.
        tiaraUtil?.apply { this.updateCall(call) }
    }

    override fun updateEstimation(fareInfo: FareInfo?) {
        tiaraUtil?.apply { this.updateEstimation(fareInfo) }
    }

    override fun showRetryButtonEvent() {
        tiaraUtil?.apply { this.addShowRetryButtonEvent() }
    }

    override fun addClickSelectFareEvent() {
        tiaraUtil?.apply { this.addClickSelectFareEvent() }
    }

    override fun addClickChangeFareTypeEvent() {
        tiaraUtil?.apply { this.addClickChangeFareTypeEvent() }
    }

    override fun addClickRecommendRetryButtonEvent() {
        tiaraUtil?.apply { this.addClickRecommendRetryButtonEvent() }
    }

    override fun initCall(call: WheelCall) {
        // Builds a fresh tracker bound to this call, which enables all the event methods above.
        tiaraUtil = BusanCallRetryTracker(call)
    }

    fun sendRetryWithOtherFareEvent(fare: Int, retryType: WheelCall.RetryType) {
        tiaraUtil?.apply { this.addRetryWithOtherFareEvent(fare, retryType) }
    }

    fun close() {
        // With no current call nothing happens, and the view gets no Close action.
        call?.let {
            // The active-call entry is removed before Close is emitted, so whatever reacts to
            // Close no longer sees this call as active.
            removeWheelActiveCall(it.id)
            viewAction.value = ViewAction.Close
        }
    }
}
