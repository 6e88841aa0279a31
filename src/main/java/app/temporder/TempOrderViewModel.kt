/*
 * Mavericks view model for a temporary order screen: on creation it loads the order and whether
 * another order may be placed, and it offers calls to load cancel reasons, business-call readiness
 * and the tooltip flag, to cancel the order, and to refresh the order every minute. Each call
 * wraps one repository call in execute, which writes Loading and then the success or failure into
 * TempOrderState. Callers start and stop polling, and startPolling replaces any job still held.
 */
package app.temporder

import activecount.NewOrderTooltipStore
import activecount.OrderRepository
import activecount.TempOrderRepository
import app.base.viewmodel.BaseViewModel
import app.biz.convert.BizService
import app.biz2.MakeCallReadiness
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.feature.temporder.TempOrderState
import app.koin.holder.LogisticsKoin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class TempOrderViewModel(
    initialState: TempOrderState,
    val tempOrderId: String,
    private val productCode: String,
    private val bizRepository: BizService,
    private val tempOrderRepository: TempOrderRepository,
    private val orderRepository: OrderRepository,
    private val inAppFlagRepository: NewOrderTooltipStore,
) : BaseViewModel<TempOrderState>(initialState) {
    private var pollingJob: Job? = null
    /**
     * Never reset to true, so only the first polling run after construction waits; later
     * startPolling calls refresh at once.
     */
    private var firstPoll = true

    init {
        fetchOrder()
        fetchActiveCount()
    }

    private fun fetchActiveCount() {
        suspend {
            // A null active count counts as not orderable.
            orderRepository.getActiveCount()?.isOrderAble == true
        }.execute {
            copy(additionalOrderEnable = it)
        }
    }

    private fun launchPolling() =
        viewModelScope.launch {
            // The first polling run waits one interval before its first refresh.
            if (firstPoll) {
                firstPoll = false
                delay(60_000L)
            }
            // Emits at once and then every 60 seconds; cancelling pollingJob ends both the
            // collector and this producer loop.
            channelFlow {
                while (!isClosedForSend) {
                    send(Unit)
                    delay(60_000L)
                }
            }.flowOn(Dispatchers.IO).collect {
                // Passing false leaves showLoading as it was, so background refreshes don't toggle
                // the loading indicator.
                fetchOrder(needToShowLoading = false)
            }
        }

    fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    fun fetchCanBizCall(): Job =
        suspend {
            bizRepository.isReadyForMakingBusinessCall(productCode) == MakeCallReadiness.Ready
        }.execute {
            copy(canBizCall = it)
        }

    fun fetchCancelReasons() {
        suspend {
            tempOrderRepository.getCancelReasons()
        }.execute {
            copy(cancelReasons = it)
        }
    }

    fun fetchNewOrderTooltipState() {
        suspend {
            !inAppFlagRepository.newOrderTooltipShown
        }.execute {
            copy(needToShowNewOrderTooltip = it)
        }
    }

    fun fetchOrder(needToShowLoading: Boolean = true) {
        suspend {
            tempOrderRepository.getOrder(tempOrderId)
        }.execute(retainValue = TempOrderState::order) {
            copy(
                order = it,
                showLoading = if (needToShowLoading) it is Loading else showLoading,
            )
        }
    }

    fun hideNewOrderTooltip() {
        suspend {
            false
        }.execute {
            copy(needToShowNewOrderTooltip = it)
        }
        // Persisted after the state update is queued, so the tooltip stays hidden on later
        // screens.
        inAppFlagRepository.newOrderTooltipShown = true
    }

    fun requestCancelCall(cancelReason: String) {
        suspend {
            tempOrderRepository.cancelOrder(tempOrderId, cancelReason)
        }.execute {
            copy(cancelOrderRequest = it)
        }
    }

    fun startPolling() {
        // A null job skips this, and cancelling a job that has already completed changes nothing.
        if (pollingJob?.isCancelled == false) {
            cancelPolling()
        }
        pollingJob = launchPolling()
    }

    companion object : MavericksViewModelFactory<TempOrderViewModel, TempOrderState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: TempOrderState,
        ): TempOrderViewModel {
            // The screen must be opened with TempOrderArgs, and each koin.get() resolves one
            // dependency by its parameter type.
            val args = viewModelContext.args<TempOrderArgs>()
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return TempOrderViewModel(
                state,
                args.tempOrderId,
                args.productCode,
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
            )
        }
    }
}
