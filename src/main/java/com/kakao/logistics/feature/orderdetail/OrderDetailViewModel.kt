package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.OrderCancel
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.toTiaraOrderName
import com.kakao.logistics.domain.model.order.toTiaraOrderStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

class OrderDetailViewModel(
    state: OrderDetailState,
    val orderId: String,
    private val getOrderDetailUseCase: GetOrderDetailUseCase,
    private val cancelOrderUseCase: CancelOrderUseCase,
    private val orderRepository: OrderRepository
) : BaseViewModel<OrderDetailViewModel, OrderDetailState>(state) {

    init {
        // 주문 조회 실패시 에러 상태로 전환
        onAsync(OrderDetailState::order, onFail = { setState { copy(viewState = CancelResult.Error) } })
    }

    fun resetPeriodicRequest() = setState { copy(periodicRequestAsync = Uninitialized) }

    // 주문 상세 데이터 조회 요청
    suspend fun loadOrder(showLoading: Boolean) {
        setState {
            copy(
                order = Loading(order()),
                isLoading = if (showLoading) true else isLoading
            )
        }
        try {
            val order = getOrderDetailUseCase(orderId)
            setState { applyOrder(this, order).copy(isLoading = false) }
        } catch (e: Exception) {
            setState { copy(order = Fail(e), viewState = CancelResult.Error, isLoading = false) }
        }
    }

    private fun applyOrder(state: OrderDetailState, order: Order): OrderDetailState =
        state.copy(order = Success(order))

    fun cancelOrder() {
        // The use case result and any thrown exception are stored in flagAsync through execute.
        suspend { cancelOrderUseCase(orderId) }.execute { copy(flagAsync = it) }
    }

    fun setOrderError(e: Exception) = setState {
        copy(order = Fail(e), viewState = CancelResult.Error, isLoading = false)
    }

    fun onClickToggleCollapsed() = setState { copy(isCollapsed = isCollapsed.not()) }

    // 배송 주문이면 배송 조회 링크, 그 외에는 배송기사 전화
    fun onClickCall(type: OrderType) = withState { state ->
        suspend {
            // Every type other than DELIVERY calls the driver. A missing order or phone number
            // passes an empty string.
            if (type != OrderType.DELIVERY) {
                ViewAction.CallToDelivery(
                    state.order()?.flexerPhoneNumber ?: "",
                    orderRepository.isShowRestrictionCallerGuide()
                )
            } else {
                state.order()?.properties?.deliveryOrder?.deliveryOrderTrackingLink
                    ?.let { ViewAction.ShowDeliveryInfo(it) }!!
            }
        }.execute { copy(viewAction = it) }
    }

    fun onClickMap() {
        suspend { ViewAction.ShowMapOrderDetail }.execute { copy(viewAction = it) }
    }

    fun onRefreshed() = setState { copy(needsRefresh = false) }

    /**
     * 1분마다 주문 상세 데이터를 다시 조회한다.
     */
    fun periodicSend() {
        viewModelScope.launch {
            channelFlow {
                // The first reload fires immediately, then every 60 seconds. The loop ends once
                // the channel closes, which happens when viewModelScope cancels the collector.
                // Each call starts another independent loop.
                while (!isClosedForSend) {
                    send(Unit)
                    delay(60_000L)
                }
            }.collect { loadOrder(false) }
        }
    }

    // 주문 취소 화면 진입
    fun startOrderCancel() = withState { state ->
        val order = state.order() ?: return@withState
        suspend {
            ViewAction.ShowOrderCancel(
                OrderCancel(
                    orderId,
                    order.isReservedStatus(),
                    order.toTiaraOrderName(),
                    order.toTiaraOrderStatus()
                )
            )
        }.execute { async ->
            copy(
                viewAction = async,
                isLoading = !async.complete,
                cancelOrderAsync = when (async) {
                    // This mirrors the execute state without the action payload. isLoading stays
                    // true until the action completes.
                    Uninitialized -> Uninitialized
                    is Loading -> Loading()
                    is Fail -> Fail(async.error)
                    is Success -> Success(Unit)
                }
            )
        }
    }

    fun setSelectedPosition(position: Int) = setState { copy(selectedPosition = position) }

    sealed class ViewAction {
        data class CallToDelivery(
            val phoneNumber: String,
            val isShowRestrictionCallerGuide: Boolean
        ) : ViewAction()

        data class ShowDeliveryInfo(val trackingLink: String) : ViewAction()

        object ShowMapOrderDetail : ViewAction()

        data class ShowOrderCancel(val orderCancel: OrderCancel) : ViewAction()
    }

    sealed class CancelResult {
        object Error : CancelResult()
    }
}
