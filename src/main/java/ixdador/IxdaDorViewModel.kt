/*
 * Holds the screen state for one conv order and moves it between loading, content, canceled and
 * error through Mavericks setState and execute. The companion factory reads orderId, productCode
 * and deepLink from the args and gets the four repositories from Koin. When orderId is non-empty,
 * init loads the active count and then either reuses a Success order already in the initial state
 * or fetches the detail. reduceOrder is the shared step that turns a ConvOrder into convScene and
 * convOrder, and the initial, fetch and cancel paths all use it. Tooltip, collapse and
 * cancel-sheet flags are plain state updates driven by UI calls.
 */
package ixdador

import activecount.ConvOrderRepository
import activecount.NewOrderTooltipStore
import activecount.OrderRepository
import app.base.viewmodel.BaseViewModel
import app.biz.convert.BizService
import app.biz2.MakeCallReadiness
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.conv.ConvCancelConfirmText
import com.kakao.logistics.domain.model.conv.ConvOrder
import com.kakao.logistics.feature.ixdador.IxdaDorState
import app.deeplink5.DeepLink
import app.koin.holder.LogisticsKoin
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.suspension.visibility.LoadResult
import app.suspension.visibility.VisibilityState
import app.visibility.ViewVisibility

class IxdaDorViewModel(
    initialState: IxdaDorState,
    val orderId: String,
    private val productCode: String,
    private val deepLink: DeepLink?,
    private val orderRepository: OrderRepository,
    private val bizRepository: BizService,
    private val convOrderRepository: ConvOrderRepository,
    private val inAppFlagRepository: NewOrderTooltipStore,
) : BaseViewModel<IxdaDorState>(
    initState = initialState,
) {
    init {
        // With an empty orderId nothing is loaded, so every async field keeps its initial value.
        if (orderId.isNotEmpty()) {
            loadActiveCount()

            // Reuse an order already present in the initial state instead of fetching it again
            if (initialState.convOrder is Success<ConvOrder>) {
                // A reused order also forces isCollapsed to false, while a fetched order leaves
                // isCollapsed as it was.
                setState {
                    reduceOrder(this, (initialState.convOrder as Success<ConvOrder>).invoke())
                        .copy(
                            isCollapsed = false,
                        )
                }
            } else {
                fetchOrderDetail()
            }
        }
    }

    private suspend fun loadOrderDetail() {
        try {
            // Loading wraps the previous value from convOrder(), so an order already shown stays
            // readable during a refetch.
            setState {
                copy(convOrder = Loading(convOrder()))
            }

            val newOrder = convOrderRepository.getOrderDetail(orderId)
            setState {
                // A null detail throws at !!, and the catch below turns that into the error scene
                // with Fail.
                reduceOrder(this, newOrder!!)
            }
        } catch (e: Exception) {
            setState {
                copy(
                    convScene = LoadResult.Error,
                    convOrder = Fail(e),
                )
            }
        }
    }

    private fun loadActiveCount() {
        suspend {
            // Both a null active count and isOrderAble == false give false; execute wraps the
            // result, so additionalOrderEnable passes through Loading before Success or Fail.
            orderRepository.getActiveCount()?.isOrderAble == true
        }.execute {
            copy(additionalOrderEnable = it)
        }
    }

    private fun loadCancelConfirmTexts() {
        suspend {
            convOrderRepository.getCancelConfirmTexts()
        }.execute {
            // The cancel sheet is shown only when the texts arrive as Success, and stays hidden on
            // Loading or Fail. Both tooltips are hidden on every emission, including Loading.
            copy(
                convCancelScene = if (it is Success) VisibilityState.Show else VisibilityState.Hide,
                deliveryTooltipState = ViewVisibility.Hide,
                returnAddressTooltipState = ViewVisibility.Hide,
                convCancelConfirmText = it,
            )
        }
    }

    internal fun reduceOrder(
        prevState: IxdaDorState,
        newOrder: ConvOrder,
    ): IxdaDorState {
        // If isCanceled throws, convOrder keeps its previous value and only the scene becomes
        // Error.
        return try {
            prevState.copy(
                convScene = if (newOrder.isCanceled()) {
                    LoadResult.Canceled
                } else {
                    LoadResult.Content
                },
                convOrder = Success(newOrder),
            )
        } catch (e: Exception) {
            prevState.copy(
                convScene = LoadResult.Error,
            )
        }
    }

    fun cancelOrder() {
        suspend {
            convOrderRepository.cancelOrder(orderId)
        }.execute {
            // On Success the returned order goes through reduceOrder, so a canceled order switches
            // convScene to Canceled in the same update. The else branch covers Uninitialized and
            // leaves state unchanged.
            when (it) {
                is Loading -> copy(cancelOrder = Loading(Unit))
                is Success -> reduceOrder(this, it()!!).copy(cancelOrder = Success(Unit))
                is Fail -> copy(cancelOrder = Fail(it.error))
                else -> copy()
            }
        }
    }

    /**
     * canBizCall is true only when readiness equals Ready. The returned Job lets callers cancel or
     * join the check.
     */
    fun fetchCanBizCall(): Job = suspend {
        bizRepository.isReadyForMakingBusinessCall(productCode) == MakeCallReadiness.Ready
    }.execute {
        copy(canBizCall = it)
    }

    fun fetchNewOrderTooltipState() {
        suspend {
            // The tooltip is needed exactly when the stored flag says it has not been shown yet.
            !inAppFlagRepository.newOrderTooltipShown
        }.execute {
            copy(
                needToShowNewOrderTooltip = it,
            )
        }
    }

    fun fetchOrderDetail(): Job = viewModelScope.launch {
        loadOrderDetail()
    }

    fun hideNewOrderTooltip() {
        suspend {
            false
        }.execute {
            copy(
                needToShowNewOrderTooltip = it,
            )
        }

        // The flag is stored right after the state update is launched, so later
        // fetchNewOrderTooltipState calls yield false.
        inAppFlagRepository.newOrderTooltipShown = true
    }

    fun showCancelScreen(isShow: Boolean) {
        // Showing goes through the text load, so the sheet appears only after that load succeeds.
        // Hiding takes effect at once.
        if (isShow) {
            loadCancelConfirmTexts()
        } else {
            setState {
                copy(convCancelScene = VisibilityState.Hide)
            }
        }
    }

    fun updateCollapse(isCollapse: Boolean) {
        setState {
            copy(isCollapsed = isCollapse)
        }
    }

    fun updateDeliveryTooltipState(tooltipState: ViewVisibility) {
        setState {
            copy(deliveryTooltipState = tooltipState)
        }
    }

    fun updateReturnAddressTooltipState(tooltipState: ViewVisibility) {
        setState {
            copy(returnAddressTooltipState = tooltipState)
        }
    }

    companion object : MavericksViewModelFactory<IxdaDorViewModel, IxdaDorState> {
        override fun initialState(viewModelContext: ViewModelContext): IxdaDorState? {
            return super.initialState(viewModelContext)
        }

        override fun create(
            viewModelContext: ViewModelContext,
            state: IxdaDorState,
        ): IxdaDorViewModel {
            // Args must be IxdaDorArgs. Each repository is resolved from Koin by its
            // parameter type.
            val args = viewModelContext.args<IxdaDorArgs>()
            val koin = LogisticsKoin.logisticsKoinInstance.koin

            return IxdaDorViewModel(
                initialState = state,
                orderId = args.orderId,
                productCode = args.productCode,
                deepLink = args.deepLink,
                orderRepository = koin.get(),
                bizRepository = koin.get(),
                convOrderRepository = koin.get(),
                inAppFlagRepository = koin.get(),
            )
        }
    }
}
