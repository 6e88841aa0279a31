/*
 * Extends RetryViewModel, sending its call, fare-estimation and button-event hooks to a
 * CallRetryTracker built in initCall; until initCall runs the tracker is null and these hooks do
 * nothing. It also closes the retry flow and files a driver-cancellation complaint, reporting
 * results through viewAction. Both of these read the inherited call and silently return when it is
 * null.
 */
package app.wheel.call

import androidx.lifecycle.viewModelScope
import analytics2.ABTestProvider
import app.biz.convert.BizService
import app.telvelin.CallRetryTracker
import app.coupon2.CouponListUseCase
import app.extension.removeWheelActiveCall
import app.paymentmethod.repository.UserInfoService
import app.ui.ToastUtil
import app.usecase2.ComplainDriverCancelUseCase
import app.usecase2.GetCallEstimatedRouteUseCase
import app.usecase2.RetryCallUseCase
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class CallRetryViewModel(
    retryCallUseCase: RetryCallUseCase,
    getCallEstimatedRouteUseCase: GetCallEstimatedRouteUseCase,
    getCouponListUseCase: CouponListUseCase,
    bizRepository: BizService,
    private val complainDriverCancelUseCase: ComplainDriverCancelUseCase,
    tPointRepository: UserInfoService,
    abTest: ABTestProvider,
) : RetryViewModel(
    retryCallUseCase,
    getCallEstimatedRouteUseCase,
    getCouponListUseCase,
    bizRepository,
    tPointRepository,
    abTest,
) {

    /**
     * Null until initCall runs; each initCall replaces it with a new tracker for the given call.
     */
    var tiaraUtil: CallRetryTracker? = null
    override fun initCall(call: WheelCall) {
        tiaraUtil = CallRetryTracker(call)
    }

    override fun updateCall(call: WheelCall?) {
        tiaraUtil?.updateCall(call)
    }

    override fun updateEstimation(fareInfo: FareInfo?) {
        tiaraUtil?.updateEstimation(fareInfo)
    }

    override fun showRetryButtonEvent() {
        tiaraUtil?.addShowRetryButtonEvent()
    }

    override fun addClickSelectFareEvent() {
        tiaraUtil?.addClickSelectFareEvent()
    }

    /**
     * Left empty, so this click reaches no tracker.
     */
    override fun addClickChangeFareTypeEvent() {
    }

    override fun addClickRecommendRetryButtonEvent() {
        tiaraUtil?.addClickRecommendRetryButtonEvent()
    }

    /**
     * 다시부르기 종료
     */
    fun close() {
        // With no current call, this returns before Close is emitted, so the screen stays open.
        call?.let {
            removeWheelActiveCall(it.id)
        } ?: return


        // 다시부르기 종료
        viewAction.value = ViewAction.Close
    }

    fun sendRetryWithOtherFareEvent(fare: Int, retryType: WheelCall.RetryType) {
        tiaraUtil?.addRetryWithOtherFareEvent(fare, retryType)
    }

    /**
     * 신고하기 실행
     */
    fun reportDriver() {
        // Captured once so the coroutine works on the call that was current at launch.
        val call = call ?: return
        viewModelScope.launch {
            try {
                complainDriverCancelUseCase(call.id)
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine scope can stop normally instead of
                // treating it as a failure.
                if (e is CancellationException) {
                    throw e
                }
                // A GatewayException opens a dialog carrying the exception; any other error only
                // shows a default toast.
                when (e) {
                    is GatewayException -> {
                        viewAction.value = ViewAction.ShowFareReportDialog(e)
                    }
                    else -> {
                        ToastUtil.toastThrowableDefaultMessage(e, false)
                    }
                }
                // Leaving here means ShowRetryDismissed is emitted only after the complaint
                // succeeds.
                return@launch
            }
            viewAction.value = ViewAction.ShowRetryDismissed
        }
    }

}
