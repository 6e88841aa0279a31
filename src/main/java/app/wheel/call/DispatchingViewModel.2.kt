/*
 * Builds the suspend fetches and result handlers that the dispatching screen runs for one call.
 * Each fetch class keeps a WheelCall and passes its id to one use case. Each result handler is
 * given an ApiResultBuilder and registers three callbacks on it: one for success, one for gateway
 * exceptions and one for other exceptions. The exception callbacks return true without reading the
 * exception. The success callbacks write their result back through the enclosing view model.
 */
package app.wheel.call

import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.DispatchBanner
import com.kakao.wheel.domain.model.api.DispatchCycleTitle
import com.kakao.wheel.domain.model.api.DispatchProgress
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelServiceItem
import com.kakao.wheel.domain.model.wrapper.ApiResultBuilder

class DispatchingViewModel {

    /**
     * The call is fixed at construction, so every invocation asks getDispatchCycleTitleUseCase for
     * that same call.id.
     */
    inner class CycleTitleFetch(private val call: WheelCall) : suspend () -> DispatchCycleTitle {
        override suspend fun invoke(): DispatchCycleTitle {
            return getDispatchCycleTitleUseCase(call.id)
        }
    }

    inner class CycleTitleResultHandler : (ApiResultBuilder<DispatchCycleTitle>) -> Unit {

        override fun invoke(executeApiResult: ApiResultBuilder<DispatchCycleTitle>) {
            // A new handler object is created on each invoke, so handlers are never shared between
            // builders.
            executeApiResult.onSuccess(CycleTitleSuccessHandler())
            executeApiResult.onGatewayException(CycleTitleGatewayHandler())
            executeApiResult.onNonGatewayException(CycleTitleErrorHandler())
        }

        /**
         * Returns true for any GatewayException without looking at it.
         */
        inner class CycleTitleGatewayHandler : suspend (GatewayException) -> Boolean {
            override suspend fun invoke(e: GatewayException): Boolean {
                return true
            }
        }

        inner class CycleTitleErrorHandler : suspend (Throwable) -> Boolean {
            override suspend fun invoke(e: Throwable): Boolean {
                return true
            }
        }
    }

    /**
     * Updates the three cycles in a fixed order, Cycle1 to Cycle3, each with the matching field of
     * the fetched title.
     */
    inner class CycleTitleSuccessHandler : suspend (DispatchCycleTitle) -> Unit {
        override suspend fun invoke(cycleTitle: DispatchCycleTitle) {
            updateCycleTitles(DispatchCycle.Cycle1, cycleTitle.cycle1)
            updateCycleTitles(DispatchCycle.Cycle2, cycleTitle.cycle2)
            updateCycleTitles(DispatchCycle.Cycle3, cycleTitle.cycle3)
        }
    }

    inner class ServiceItemFetch(private val call: WheelCall) : suspend () -> WheelServiceItem {
        /**
         * Gives a WheelServiceItem from getCallEstimatedRouteUseCase for the stored call id.
         */
        override suspend fun invoke(): WheelServiceItem = getCallEstimatedRouteUseCase(call.id)
    }

    inner class ProgressFetch(private val call: WheelCall) : suspend () -> DispatchProgress {
        override suspend fun invoke(): DispatchProgress {
            return getDispatchProgressUseCase(call.id)
        }
    }

    inner class ProgressResultHandler : (ApiResultBuilder<DispatchProgress>) -> Unit {
        override fun invoke(executeApiResult: ApiResultBuilder<DispatchProgress>) {
            executeApiResult.onSuccess(ProgressSuccessHandler())
            executeApiResult.onGatewayException(ProgressGatewayHandler())
            executeApiResult.onNonGatewayException(ProgressErrorHandler())
        }

        inner class ProgressGatewayHandler : suspend (GatewayException) -> Boolean {
            override suspend fun invoke(e: GatewayException): Boolean {
                return true
            }
        }

        /**
         * Returns true for any non-gateway Throwable, just as the gateway handler does.
         */
        inner class ProgressErrorHandler : suspend (Throwable) -> Boolean {
            override suspend fun invoke(e: Throwable): Boolean = true
        }
    }

    inner class ProgressSuccessHandler : suspend (DispatchProgress) -> Unit {
        override suspend fun invoke(progress: DispatchProgress) {
            // The qualified this points at the outer view model's property. The assignment comes
            // before updateTitle, so any read of dispatchProgress inside that call sees the new
            // progress.
            this@DispatchingViewModel.dispatchProgress = progress
            updateTitle()
        }
    }


    /**
     * The call is kept so the success action can receive both the view model and this call.
     */
    inner class BannerResultHandler(
        private val call: WheelCall,
    ) : (ApiResultBuilder<DispatchBanner>) -> Unit {

        override fun invoke(executeApiResult: ApiResultBuilder<DispatchBanner>) {
            executeApiResult.onSuccess(DispatchBannerSuccessAction(this@DispatchingViewModel, call))
            executeApiResult.onGatewayException(BannerGatewayHandler())
            executeApiResult.onNonGatewayException(BannerErrorHandler())
        }

        inner class BannerGatewayHandler : suspend (GatewayException) -> Boolean {
            /**
             * Returns true for any gateway exception from the banner request.
             */
            override suspend fun invoke(e: GatewayException): Boolean = true
        }

        inner class BannerErrorHandler : suspend (Throwable) -> Boolean {
            override suspend fun invoke(e: Throwable): Boolean = true
        }
    }
}
