package app.wheel.call

import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.CancelCall
import com.kakao.wheel.domain.model.api.DispatchBanner
import com.kakao.wheel.domain.model.api.GetCoupon
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.wrapper.ApiResultBuilder
import kotlinx.coroutines.flow.update
import wheel.call.cache.CallPrefs

class DispatchingViewModel : BaseViewModel() {

    /**
     * A null id, passed or defaulted from this.callId, returns at once and sends no request.
     */
    fun fetchCall(callId: String? = this.callId) {
        val callIdOrNull = callId ?: return

        fetch<WheelCall>(
            request = CallRequest(callIdOrNull, upCallType, retryType, subCode),
            resultHandler = CallResultHandler(callIdOrNull, upCallType, retryType, subCode, call)
        )
    }

    private inner class CallRequest(
        private val callId: String,
        private val upCallType: UpCallType?,
        private val retryType: WheelCall.RetryType?,
        private val subCode: Int?
    ) : suspend () -> WheelCall {
        override suspend fun invoke(): WheelCall =
            getCallUseCase(callId, upCallType?.value, retryType, subCode)
    }

    private inner class CallResultHandler(
        private val callId: String,
        private val upCallType: UpCallType,
        private val retryType: WheelCall.RetryType,
        private val subCode: Int?,
        private val call: WheelCall?
    ) : (ApiResultBuilder<WheelCall>.() -> Unit) {
        override fun invoke(block: ApiResultBuilder<WheelCall>) = with(block) {
            // Each outcome gets its own handler: gateway errors go through GatewayErrorFilter,
            // other exceptions through ResetOnErrorFalse, and onFailure through ResetOnErrorTrue.
            onSuccess(CallSuccessHandler(this@DispatchingViewModel, callId, upCallType, retryType, subCode, call))
            onGatewayException(GatewayErrorFilter(this@DispatchingViewModel, callId))
            onNonGatewayException(ResetOnErrorFalse(this@DispatchingViewModel))
            onFailure(ResetOnErrorTrue(this@DispatchingViewModel))
        }
    }

    fun cancelCall(callId: String = this.callId) {
        fetch<CancelCall>(
            request = CancelCallRequest(callId),
            resultHandler = CancelCallResultHandler(callId)
        )
    }

    private inner class CancelCallRequest(private val callId: String) : suspend () -> CancelCall {
        override suspend fun invoke(): CancelCall =
            cancelCallUseCase(callId, null, null)
    }

    private inner class CancelCallResultHandler(private val callId: String) : (ApiResultBuilder<CancelCall>.() -> Unit) {
        override fun invoke(block: ApiResultBuilder<CancelCall>) = with(block) {
            // Done is sent only on a successful cancel.
            onSuccess(CancelSuccessAction())
            // On a gateway error the screen stays open and the same call is fetched again.
            onGatewayException(CancelGatewayErrorAction(callId))
        }
    }

    private inner class CancelSuccessAction : suspend (CancelCall) -> Unit {
        override suspend fun invoke(cancelCall: CancelCall) {
            viewAction.value = ViewAction.Done
        }
    }

    private inner class CancelGatewayErrorAction(private val callId: String) : suspend (GatewayException) -> Boolean {
        override suspend fun invoke(e: GatewayException): Boolean {
            fetchCall(callId)
            return true
        }
    }

    fun getCouponList() {
        fetch<GetCoupon>(
            request = GetCouponRequest(),
            resultHandler = GetCouponResultHandler()
        )
    }

    private inner class GetCouponRequest : suspend () -> GetCoupon {
        override suspend fun invoke(): GetCoupon =
            getCouponListUseCase()
    }

    private inner class GetCouponResultHandler : (ApiResultBuilder<GetCoupon>.() -> Unit) {
        override fun invoke(block: ApiResultBuilder<GetCoupon>) = with(block) {
            onSuccess(CouponSuccessAction())
            onGatewayException(CouponGatewayErrorAction())
            onNonGatewayException(CouponNonGatewayErrorAction())
        }
    }

    private inner class CouponSuccessAction : suspend (GetCoupon) -> Unit {
        override suspend fun invoke(coupon: GetCoupon) {
            // Only the first component of GetCoupon is used.
            val (list, _) = coupon
            // Replaces the whole list on each fetch, keeping only active coupons.
            this@DispatchingViewModel.couponList = list.filter {
                it.isActive()
            }

            // The tooltip is rebuilt only while a call is loaded; with no call the coupon list
            // still changes.
            call?.let { call ->
                viewState.update {
                    it.copy(toolTip = getToolTipText(call))
                }
            }
        }
    }

    private inner class CouponGatewayErrorAction : suspend (GatewayException) -> Boolean {
        /**
         * Coupon errors change no state, so the previous couponList and tooltip stay as they were.
         */
        override suspend fun invoke(e: GatewayException): Boolean = true
    }

    private inner class CouponNonGatewayErrorAction : suspend (Throwable)  -> Boolean {
        override suspend fun invoke(e: Throwable): Boolean = true
    }

    fun loadDispatchBanner(call: WheelCall) {
        fetch<DispatchBanner>(
            request = DispatchBannerRequest(call),
            resultHandler = DispatchBannerResultHandler(call)
        )
    }

    private inner class DispatchBannerRequest(private val call: WheelCall) : suspend () -> DispatchBanner {
        override suspend fun invoke(): DispatchBanner =
            getDispatchBannerUseCase(call.id)
    }

    private inner class DispatchBannerResultHandler(private val call: WheelCall) : (ApiResultBuilder<DispatchBanner>.() -> Unit) {
        override fun invoke(block: ApiResultBuilder<DispatchBanner>) = with(block) {
            // Only success is handled, so a failed banner fetch leaves showTopBanner as it was.
            onSuccess(DispatchBannerSuccessAction(call))
        }
    }

    private inner class DispatchBannerSuccessAction(private val call: WheelCall) : suspend (DispatchBanner) -> Unit {
        override suspend fun invoke(dispatchBanner: DispatchBanner) {
            this@DispatchingViewModel.dispatchBanner = DispatchBannerInfo(dispatchBanner.bannerType, call.id)

            // Show the banner on excess demand or if it was shown before for this call, unless it was closed
            viewState.update {
                it.copy(
                    showTopBanner = (dispatchBanner.bannerType == DemandType.EXCESS_DEMAND.value || CallPrefs.showDispatchBanner.containsKey(call.id)) && !CallPrefs.isDispatchCloseBannerCall(call.id)
                )
            }

            // Reads the flag set by the update just above.
            if (viewState.value.showTopBanner) {
                // Saving the call id makes the containsKey check above pass on later loads for
                // this call, so the banner keeps showing until it is closed.
                CallPrefs.putShowDispatchBanner(call.id, dispatchBanner.bannerType)
                // Counted on every load that shows the banner, not just the first.
                analytics?.addShowTopBanner()
            }
        }
    }
}
