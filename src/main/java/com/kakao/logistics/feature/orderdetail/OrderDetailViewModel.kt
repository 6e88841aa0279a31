/*
 * Runs the order detail screen for a single order, keeping its Mavericks state up to date. Orders
 * come from the order repository, or from the share endpoint with the user's phone number in
 * read-only mode, and each one goes through applyOrder. applyOrder sets the analytics type fields,
 * the cancel view state, the cancel item and the collapsed flag, and stops polling once the order
 * is finished. A polling job reloads the order every minute until it finishes. Screen actions are
 * turned into SideEffect values in viewAction or one-shot Async fields that the view reads. Each
 * flag and event used by the view lives in the state, so an action's outcome is always visible
 * there.
 */
package com.kakao.logistics.feature.orderdetail

import app.base.viewmodel.BaseViewModel
import app.delivery.status.OrderDetailMapper
import app.deeplink5.DeepLink
import app.koin.holder.LogisticsKoin
import orderdetail.OrderDetailArgs
import app.logistics.usecase.OrderStatusChecker
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import app.order.vo2.OrderCanceledVo
import app.order.vo2.DeliveryDetailVo
import app.order.vo2.PelriRioVo
import app.biz.convert.BizService
import app.biz2.MakeCallReadiness
import activecount.OrderRepository
import activecount.NewOrderTooltipStore
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.OrderCancel
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.toTiaraName
import com.kakao.logistics.domain.model.order.toTiaraOrderStatus
import com.kakao.logistics.domain.model.order.toTiaraOrderType
import com.kakao.logistics.domain.model.order.toTiaraOrderName
import com.kakao.t.library.user.domain.repository.UserRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

/**
 * Mavericks builds this through the companion factory; orderId, readOnly and productCode come from
 * the screen arguments and stay fixed for the view model's lifetime.
 */
class OrderDetailViewModel(
    initialState: OrderDetailState,
    private val orderId: String,
    private val readOnly: Boolean,
    private val productCode: String,
    val deepLink: DeepLink?,

    private val userRepository: UserRepository,
    private val isCancelableOrder: OrderStatusChecker,
    private val orderDetailMapper: OrderDetailMapper,
    private val orderRepository: OrderRepository,
    private val bizRepository: BizService,
    private val analyticsAdapter: AnalyticsAdapter,
    private val inAppFlagRepository: NewOrderTooltipStore,
) : BaseViewModel<OrderDetailState>(initialState) {

    /**
     * Holds the current polling coroutine; null means no polling is running, and startPoling
     * replaces it with a new job.
     */
    private var pollingJob: Job? = null
    /**
     * Caches the user's phone after the first fetch, so later share reloads skip the user
     * repository call.
     */
    private var phoneNumber: String? = null
    /**
     * Analytics values, written only by applyOrder; they stay empty until the first order has been
     * applied.
     */
    var tiaraOrderType: String = ""
        private set
    var tiaraPageType: String = ""
        private set
    var tiaraViewType: String = ""
        private set
    /**
     * Becomes false after the first startPollingJob run, so only that run starts with an extra
     * wait.
     */
    private var firstPolling = true

    init {
        // With an empty orderId there is nothing to load, so the screen sends its go-home event
        // instead.
        if (orderId.isNotEmpty()) {
            checkActiveCount()
            initialState.order.apply {
                // An order already present as Success in the initial state is applied directly,
                // with no network load, and the shared-content dialog is switched off.
                if (this is Success) {
                    setState { copy(needToShowSharedContentDialog = false).applyOrder(this@apply()) }
                } else {
                    fetchOrderDetail(true)
                }
            }
        } else {
            goToHome()
        }
        // Fires each time order becomes Success, so the tooltip decision is made again after every
        // load or poll.
        onAsync(OrderDetailState::order) {
            fetchNewOrderTooltipState()
        }
    }

    // 주문 상세 데이터 조회 요청
    private suspend fun loadOrder(
        loading: Boolean,
    ) {
        try {
            // The loading argument can only switch isLoading on. A background poll passes false,
            // so it leaves the current flag alone, and a successful load always clears it.
            setState { copy(isLoading = if (loading) true else isLoading) }
            orderRepository.run {
                // Read-only (shared) views use the share endpoint, which also needs the current
                // user's phone number.
                if (!readOnly) getOrderDetail(orderId)
                else getOrderShareDetail(orderId, fetchPhoneNumber())
            }.let {
                // A missing order ends as a load error below.
                val order = checkNotNull(it)
                setState { applyOrder(order).copy(isLoading = false) }
            }
        } catch (e: CancellationException) {
            // a cancelled load is not reported as an error
        } catch (e: Exception) {
            Timber.e(e)
            // Any load failure, including the checkNotNull failure for a missing order, replaces
            // the order with Fail and shows the Error view state.
            setState { copy(order = Fail(e), viewState = CancelResult.Error, isLoading = false) }
        }
    }

    private fun checkActiveCount() {
        suspend {
            // Counts as orderable only when the active-count response exists and isOrderAble is
            // true. A null response gives false.
            orderRepository.getActiveCount()?.isOrderAble == true
        }.execute { copy(additionalOrderEnable = it) }
    }

    private suspend fun fetchPhoneNumber(): String {
        return phoneNumber ?: userRepository.fetchUserSuspend(false).phone.also {
            phoneNumber = it
        }
    }

    private fun mapCancelVo(order: Order): OrderCanceledVo = orderDetailMapper.mapCancelVo(order)

    /**
     * This is a reducer extension and has side effects: it writes the analytics fields and may
     * cancel polling. If anything throws, only viewState changes to Error and the previous order
     * stays.
     */
    private fun OrderDetailState.applyOrder(order: Order) = try {
        tiaraOrderType = order.toTiaraOrderType()
        tiaraPageType = if (order.isQuick()) PAGE_TYPE_QUICK else PAGE_TYPE_DELIVERY
        tiaraViewType = if (readOnly) VIEW_TYPE_SHARE else VIEW_TYPE_USER
        if (order.isFinished) cancelPolling()
        copy(
            order = Success(order),
            viewState = if (order.isCanceled) {
                if (readOnly) CancelResult.CanceledShare else CancelResult.Canceled
            } else {
                // Only reached for orders that are not canceled, so isCanceled is false here.
                CancelResult.Success(order.orderType, order.isCanceled)
            },
            orderDetailCancelItem = if (order.isCanceled) mapCancelVo(order) else orderDetailCancelItem,
            isCollapsed = !isCancelableOrder(order) || readOnly,
        )
    } catch (e: Exception) {
        Timber.e(e)
        copy(
            viewState = CancelResult.Error,
        )
    }

    /**
     * 1분마다 주문 상세 데이터를 다시 조회한다.
     */
    private fun startPollingJob() = viewModelScope.launch {
        // the very first polling run waits one interval before reloading
        if (firstPolling) {
            firstPolling = false
            delay(ORDER_POLLING_DELAY)
        }
        // The flow emits at once and then every minute. A job started after the first one
        // therefore reloads at 0s, 60s and 120s, while the first job reloads at 60s, 120s and so
        // on.
        channelFlow {
            while (true) {
                send(Unit)
                delay(ORDER_POLLING_DELAY)
            }
        }.flowOn(Dispatchers.IO)
            .collect {
                // Polling reloads pass false, so the loading indicator does not flash on each
                // refresh.
                loadOrder(false)
            }
    }

    fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    fun clearReorderUpCallResponse() {
        setState { copy(reorderByUpCallResponse = Uninitialized) }
    }

    fun fetchCanBizCall() = suspend {
        // True only when readiness is exactly Ready. Any other readiness value gives false.
        bizRepository.isReadyForMakingBusinessCall(productCode) == MakeCallReadiness.Ready
    }.execute { copy(canBizCall = it) }

    fun fetchNewOrderTooltipState() {
        // Does nothing once the tooltip has been marked shown, or in read-only views.
        if (!inAppFlagRepository.newOrderTooltipShown && !readOnly) {
            withState { state ->
                // delivery orders always get the tooltip; other orders only while matching or reserved without an up-call
                if (state.order()?.isDelivery() != true) {
                    // Example: a non-delivery order in MATCHING whose upCall status is ACTIVE gets
                    // false. With no order loaded, the status is null and not in the list, so the
                    // result is also false.
                    if (state.order()?.status !in listOf(Order.OrderStatus.MATCHING, Order.OrderStatus.RESERVED) ||
                        state.order()?.upCall?.status in listOf(Order.UpCallStatus.PASSIVE, Order.UpCallStatus.ACTIVE)
                    ) {
                        setState { copy(needToShowNewOrderTooltip = Success(false)) }
                        return@withState
                    }
                }
                setState { copy(needToShowNewOrderTooltip = Success(true)) }
            }
        }
    }

    fun fetchOrderDetail(loading: Boolean) = viewModelScope.launch {
        loadOrder(loading)
    }

    fun getOrderId() = orderId

    fun getProductCode() = productCode

    val tiaraCancelType: String
        get() = withState(this) {
            it.orderDetailCancelItem?.cancelBy?.name.orEmpty()
        }

    fun goToHome() {
        // The empty block yields Unit. execute then moves goToHomeEvent through Loading to
        // Success, and the view can react to that.
        suspend {
        }.execute { copy(goToHomeEvent = it) }
    }

    fun goToQuickHome(isQuickBooking: Boolean) {
        suspend {
            isQuickBooking
        }.execute { copy(goToQuickHomeEvent = it) }
    }

    /**
     * Hides the tooltip in state every time. The persistent shown flag is set only for a real tap,
     * so a hide caused by another action lets the tooltip come back later.
     */
    fun hideNewOrderTooltip(isViewClicked: Boolean = true) {
        suspend {
            SideEffect.HideNewOrderTooltip
        }.execute { copy(viewAction = it, needToShowNewOrderTooltip = Success(false)) }
        if (isViewClicked) {
            inAppFlagRepository.newOrderTooltipShown = true
        }
    }

    val isReadOnly: Boolean get() = readOnly

    fun mapDeliveryDetailVo(order: Order, isRestricted: Boolean): DeliveryDetailVo? =
        try {
            orderDetailMapper.mapDeliveryDetailVo(order, isRestricted)
        } catch (e: CancellationException) {
            null
        } catch (e: Exception) {
            // A delivery-detail mapping failure makes the entire order Fail with an Error view
            // state, and the caller gets null.
            setState { copy(order = Fail(e), viewState = CancelResult.Error) }
            null
        }

    fun mapPelriRioVo(order: Order, isRestricted: Boolean): PelriRioVo? =
        try {
            orderDetailMapper.mapPelriRioVo(order, isRestricted)
        } catch (e: CancellationException) {
            null
        } catch (e: Exception) {
            // Unlike the delivery mapper, a failure here keeps the loaded order and only asks the
            // view to show the cancel error dialog.
            setState { copy(viewAction = Success(SideEffect.ShowCancelErrorDialog)) }
            null
        }

    fun onCloseClick() {
        withState {
            // The log reads isCollapsed before it is toggled below. A collapsed panel logs the
            // expand action, and an expanded one logs the close action.
            if (it.isCollapsed) {
                analyticsAdapter.logTiara("\uD035_주문완료_더보기")
            } else {
                analyticsAdapter.logTiara("\uD035_주문완료_닫기")
            }
        }
        setState { copy(isCollapsed = !isCollapsed) }
    }

    fun onDeliveryStatusClick(orderType: OrderType) {
        withState { state ->
            // 배송 주문이면 배송 조회 링크, 그 외에는 배송기사 전화
            suspend {
                if (orderType != OrderType.DELIVERY) {
                    SideEffect.CallToDelivery(
                        state.order()?.flexerPhoneNumber ?: "",
                        orderRepository.isShowRestrictionCallerGuide()
                    )
                } else {
                    // When no tracking link exists, the !! throws inside the suspend block, and
                    // execute records viewAction as Fail with no side effect.
                    state.order()?.properties?.deliveryOrder?.deliveryOrderTrackingLink
                        ?.let { SideEffect.ShowDeliveryInfo(it) }!!
                }
            }.execute { copy(viewAction = it) }
        }
    }

    fun onMapDetailClick() {
        suspend {
            SideEffect.ShowMapOrderDetail
        }.execute { copy(viewAction = it) }
        // false keeps the persistent tooltip flag unset, because this is not a tap on the tooltip
        // itself.
        hideNewOrderTooltip(false)
    }

    fun onSharedContentDialogShown() {
        setState { copy(needToShowSharedContentDialog = false) }
    }

    fun reorderByUpCall(upcallBookingType: Int) {
        // Polling stops while the reorder request runs, so a background reload cannot overwrite
        // state mid-request.
        cancelPolling()
        suspend {
            val state = awaitState()
            // Orders whose matching failed go through the from-cancel reorder call. All other
            // statuses use the normal up-call reorder.
            if (state.order()?.status in listOf(Order.OrderStatus.MATCHING_FAILED)) {
                orderRepository.reorderByUpCallFromCancel(orderId, upcallBookingType)
            } else {
                orderRepository.reorderByUpCall(orderId, upcallBookingType)
            }
        }.execute {
            if (it.complete) {
                // complete is true for both Success and Fail, so polling restarts whatever the
                // outcome. startPoling itself skips finished or missing orders.
                startPoling()
            }
            copy(reorderByUpCallResponse = it, isLoading = it is Loading)
        }
    }

    fun requestCancelFee() {
        withState { state ->
            val eventMetas = arrayOf(
                "type" to (state.order()?.toTiaraOrderStatus().orEmpty()),
                "name" to tiaraPageType,
            )
            val infoProps: MutableMap<String, String> = mutableMapOf(
                "view_type" to tiaraViewType,
            )
            // upcall_status is added only when the order has an up-call status with an analytics
            // name.
            state.order()?.upCall?.status?.toTiaraName()?.let {
                infoProps["upcall_status"] = it
            }
            val orderStatus = AnalyticsEvent.NewTiaraEvent(
                actionName = "\uD035_주문완료_배송취소",
                customProps = infoProps,
                eventMetas = mapOf<String, String>(*eventMetas),
            )
            analyticsAdapter.logTiara(orderStatus)
            // The analytics event is logged even when no order is loaded. The cancel request is
            // sent only when an order is loaded.
            // 주문 취소 화면 진입
            state.order()?.let {
                suspend {
                    SideEffect.ShowOrderCancel(
                        OrderCancel(orderId, it.isReservedStatus(), it.toTiaraOrderName(), it.toTiaraOrderStatus())
                    )
                }.execute { async ->
                    copy(
                        viewAction = async,
                        isLoading = !async.complete,
                        cancelFeeRequest = when (async) {
                            Uninitialized -> Uninitialized
                            is Loading -> Loading()
                            is Fail -> Fail(async.error)
                            is Success -> Success(Unit)
                        }
                    )
                }
            }
        }
    }

    fun setMapStatusViewStaticContentTopPosition(topY: Int) {
        setState { copy(mapStatusViewStaticContentTopPosition = topY) }
    }

    fun startPoling() {
        withState { state ->
            if (state.order() != null && !state.order()!!.isFinished) {
                // Either branch ends with a new job. A job that is still active is cancelled
                // first, so at most one job polls.
                if (pollingJob == null || pollingJob?.isCancelled != false) {
                    pollingJob = startPollingJob()
                } else {
                    cancelPolling()
                    pollingJob = startPollingJob()
                }
            }
        }
    }

    fun updateOrder(order: Order) {
        // Unlike loadOrder, this leaves isLoading unchanged.
        setState { applyOrder(order) }
    }

    fun updateShowRestrictionCallerGuide(isDoNotShowAgain: Boolean) {
        viewModelScope.launch {
            // The stored setting is the opposite of the checkbox: ticking "do not show again"
            // saves false.
            orderRepository.setShowRestrictionCallerGuide(!isDoNotShowAgain)
        }
    }

    companion object : MavericksViewModelFactory<OrderDetailViewModel, OrderDetailState> {

        private const val PAGE_TYPE_QUICK = "quick"

        private const val PAGE_TYPE_DELIVERY = "delivery"

        private const val VIEW_TYPE_SHARE = "share"

        private const val VIEW_TYPE_USER = "user"

        /**
         * Polling interval in milliseconds, 60_000 being one minute. The first polling run also
         * waits this long before it starts.
         */
        private const val ORDER_POLLING_DELAY = 60_000L

        override fun create(
            viewModelContext: ViewModelContext,
            state: OrderDetailState,
        ): OrderDetailViewModel {
            // orderId, read-only mode, product code and deep link come from the fragment
            // arguments; the other dependencies come from the shared Koin instance.
            val args = viewModelContext.args<OrderDetailArgs>()
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return OrderDetailViewModel(
                initialState = state,
                orderId = args.orderId,
                readOnly = args.isReadOnly,
                productCode = args.productCode,
                deepLink = args.deepLink,
                userRepository = koin.get(),
                isCancelableOrder = koin.get(),
                orderDetailMapper = koin.get(),
                orderRepository = koin.get(),
                bizRepository = koin.get(),
                analyticsAdapter = koin.get(),
                inAppFlagRepository = koin.get(),
            )
        }
    }

    /**
     * Values for viewState. Canceled and CanceledShare split canceled orders by read-only mode,
     * and Error covers load or apply failures.
     */
    sealed class CancelResult {
        data object Canceled : CancelResult()
        data object CanceledShare : CancelResult()
        data class Success(val orderType: OrderType, val isCanceled: Boolean) : CancelResult()
        data object Error : CancelResult()
    }

    /**
     * One-shot view actions sent through viewAction as Async values, which the view consumes.
     */
    sealed class SideEffect {
        /**
         * The phone number falls back to an empty string when the order has none. The flag tells
         * the view whether to show the caller restriction guide.
         */
        data class CallToDelivery(
            val phoneNumber: String,
            val showRestrictionCall: Boolean,
        ) : SideEffect()

        data class ShowOrderCancel(
            val orderCancel: OrderCancel,
        ) : SideEffect()

        data class ShowDeliveryInfo(
            val deliveryUrl: String,
        ) : SideEffect()

        data object ShowNewOrderTooltip : SideEffect()

        data object HideNewOrderTooltip : SideEffect()

        data object ShowMapOrderDetail : SideEffect()

        data object ShowCancelErrorDialog : SideEffect()
    }
}
