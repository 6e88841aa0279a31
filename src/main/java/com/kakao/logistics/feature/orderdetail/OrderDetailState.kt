package com.kakao.logistics.feature.orderdetail

import app.order.vo2.OrderCanceledVo
import orderdetail.OrderDetailArgs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.toTiaraOrderStatus

/**
 * Every field has a default, so the args constructor only sets order and the dialog flag.
 */
data class OrderDetailState(
    val order: Async<Order> = Uninitialized,

    //취소 하기 위한 상태값
    val viewState: OrderDetailViewModel.CancelResult? = null,

    // 주문상세에서 다른 화면으로 넘어가야하는 경우에 대한 상태값
    val viewAction: Async<OrderDetailViewModel.SideEffect> = Uninitialized,

    //유료 추가 배달이 가능한 상태인지 체크하는 비동기값
    val additionalOrderEnable: Async<Boolean> = Uninitialized,

    //전화걸기 가능한지 체크하는 비동기값
    val canBizCall: Async<Boolean> = Uninitialized,

    //주문 취소
    val orderDetailCancelItem: OrderCanceledVo? = null,
    val hideCancel: Boolean? = null,

    val goToHomeEvent: Async<Unit> = Uninitialized,

    val goToQuickHomeEvent: Async<Boolean> = Uninitialized,
    val mapStatusViewStaticContentTopPosition: Int = 0,

    val isLoading: Boolean = false,

    val cancelFeeRequest: Async<Unit> = Uninitialized,
    val cancelOrderRequest: Async<Unit> = Uninitialized,
    val needToShowSharedContentDialog: Boolean = false,

    val reorderByUpCallResponse: Async<Order?> = Uninitialized,

    val isCollapsed: Boolean = true,

    /**
     * 새 주문 안내 툴팁 노출 여부
     */
    val needToShowNewOrderTooltip: Async<Boolean> = Uninitialized,

    /** 주문 취소 실행, 여부 조회, 주문 상세 조회의 비동기값 */
    val executeCancel: Async<Boolean> = Uninitialized,
    val getBoolean: Async<Boolean> = Uninitialized,
    val getOrderDetail: Async<Unit> = Uninitialized,

    /** 재주문 추천 물품 응답, 이코노미 전환 재주문 요청 */
    val reorderRecommendItemResponse: Async<Unit> = Uninitialized,
    val economyConversionReorderRequest: Async<Unit> = Uninitialized
) : MavericksState {
    /**
     * Mavericks builds the first state from the screen args: an order already in the args starts
     * as Success, otherwise it stays Uninitialized. A read-only open sets
     * needToShowSharedContentDialog.
     */
    constructor(args: OrderDetailArgs) : this(
        order = args.order?.let { Success(it) } ?: Uninitialized,
        needToShowSharedContentDialog = args.isReadOnly,
    )

    /** The order's status as the analytics events name it; empty while no order is loaded. */
    val apiOrderStatus: String get() = order()?.toTiaraOrderStatus().orEmpty()

    /** The economy-conversion nudge of the loaded order; null while no order is loaded. */
    val economyNudge: Order.EconomyNudge? get() = order()?.economyNudge
}
