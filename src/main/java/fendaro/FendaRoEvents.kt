/*
 * Turns state changes on a quick-delivery order form into side effects, using three Mavericks view
 * models: order data, the form (FendaRoViewModel) and payment. Control runs in a chain. An
 * initialized order state starts the form. A refresh key reloads the item list. Choosing an item
 * or a loading option rebuilds the payment item. A successful order payment registers the order,
 * and a successful order creation opens the order detail screen. One-shot results (created order,
 * order payment, view action) are cleared once they are handled, so the same value is not handled
 * twice. Private helpers map item-list errors to dialogs and build payment items.
 */
package fendaro

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import app.sound.playSound
import app.logistics.strings.LogisticsStringIds
import app.resources8.StringIds
import app.sound.SoundType
import app.ui.util.toast
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.QuickItemsRequestParams
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.isValidlyFilled
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.payment.OrderPayment.ExtraAmounts.ExtraFare
import com.kakao.logistics.domain.model.payment.PaymentStateItem
import com.kakao.logistics.domain.model.payment.PaymentStateItem.Price.QuickParcelItemPrice
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import com.kakao.logistics.domain.usecase.GetQuickItemList
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.orderdetail.OrderDetailActivity
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import com.kakao.t.library.core.compose.LifecycleEventEffect
import payment4.Coupon2
import logistics.common.UniqueOnlyEffect
import order.dialogs.DialogState
import timber.log.Timber

/**
 * The order view model comes from mavericksActivityViewModel, so it is scoped to the Activity and
 * shared with other screens in it. The form and payment view models come from mavericksViewModel
 * and are scoped to the nearest owner.
 */
@Composable
internal fun FendaRoEvents(
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
    fendaRoViewModel: FendaRoViewModel = mavericksViewModel(),
    paymentViewModel: LogisticsPaymentViewModel = mavericksViewModel(),
) {
    // These delegated values recompose the UI when state changes. Most effects below still read
    // fresh state through withState, but some use these snapshots directly.
    val orderState by orderViewModel.collectAsState()
    val state by fendaRoViewModel.collectAsState()
    val paymentState by paymentViewModel.collectAsState()
    val context = LocalContext.current

    // OrderState가 초기화 되었을 때 FendaRoViewModel Initialize 수행
    UniqueOnlyEffect(orderState.isInitialized) {
        // The guard makes initialize run only from an initialized order state, passing its biz
        // flag, whatever value the effect key held.
        withState(orderViewModel) { orderState ->
            if (!orderState.isInitialized) return@withState
            fendaRoViewModel.initialize(orderState.isBiz)
        }
    }

    // 선택된 아이템의 주문 유형에 맞춰 주소 검증 상태 초기화
    UniqueOnlyEffect(Unit) {
        // The key is a constant, so this effect's key never changes. With no item selected yet,
        // address validation is reset for the QUICK order type.
        val orderType = state.selectedItem?.orderType ?: OrderType.QUICK
        orderViewModel.resetAddressValidation(orderType)
    }

    // 정보 변경 API 호출이 필요한 경우
    UniqueOnlyEffect(
        orderState.isInitialized,
        orderState.keyForRefreshPriceAPI
    ) {
        // A null refresh key means no reload is needed. The request takes the reservation and the
        // price-change toast flag from the form state.
        withState(orderViewModel) { orderState ->
            if (orderState.keyForRefreshPriceAPI == null) return@withState
            if (!orderState.isInitialized) return@withState
            // 아이템 재조회 API 호출
            fetchQuickItems(
                orderState = orderState,
                fendaRoViewModel = fendaRoViewModel,
                reservationInfo = state.reservationInfo,
                requestFrom = QuickItemsRequestParams.RequestFrom.Address(state.isNeedShowPriceChangeToast),
            )
        }
    }

    // 아이템이 선택될 때, 결제 정보를 재설정
    UniqueOnlyEffect(
        state.selectedItem,
        orderState.isInitialized
    ) {
        withState(orderViewModel, fendaRoViewModel) { orderState, fendaRoState ->
            if (fendaRoState.selectedItem == null) return@withState
            if (!orderState.isInitialized) return@withState
            // Looks up the product entry whose item equals the selection; if there is no match,
            // the coupon passed on is null.
            val item = fendaRoState.itemProductItemVoList.find {
                it.item == fendaRoState.selectedItem
            }
            val stateItem = toPaymentStateItem(
                fendaRoState.selectedItem!!,
                item?.currentCoupon,
                fendaRoState.selectedPickUpLoadingOption,
                fendaRoState.selectedDropOffLoadingOption,
            )
            val couponTypeParams = CouponTypeParams.QuickItemParams(
                fendaRoState.selectedItem!!
            )
            // This reads the payment snapshot rather than withState. On the first selection,
            // payment is initialized and then updated with forceRefresh true. Later selections
            // only update without forcing.
            val isInitialLoad = paymentState.paymentStateItem == null
            if (isInitialLoad) {
                paymentViewModel.initialize(
                    orderState.selectedBizGroup,
                    orderState.bizPayInitInfo(),
                    paymentStateItem = stateItem,
                    couponTypeParams = couponTypeParams,
                )
            }

            paymentViewModel.updatePaymentState(
                paymentStateItem = stateItem,
                couponTypeParams = couponTypeParams,
                bizPayInitInfo = orderState.bizPayInitInfo(),
                forceRefresh = isInitialLoad,
            )
        }
    }

    // 상하차 옵션이 바뀐 경우, 결제 정보를 갱신
    UniqueOnlyEffect(
        state.selectedDropOffLoadingOption,
        state.selectedPickUpLoadingOption
    ) {
        // Item fields come from fresh form state, but bizPayInitInfo comes from the order
        // snapshot. Without a selected item nothing happens, and forceRefresh stays false.
        withState(fendaRoViewModel) { state ->
            if (state.selectedItem == null) return@withState
            val item = state.itemProductItemVoList.find { it.item == state.selectedItem }
            val stateItem = toPaymentStateItem(
                state.selectedItem!!,
                item?.currentCoupon,
                state.selectedPickUpLoadingOption,
                state.selectedDropOffLoadingOption,
            )
            val couponTypeParams = CouponTypeParams.QuickItemParams(
                state.selectedItem!!
            )
            paymentViewModel.updatePaymentState(
                stateItem,
                couponTypeParams,
                orderState.bizPayInitInfo(),
                false,
            )
        }
    }

    // 주문 생성이 완료된 경우, 주문 상세 화면으로 이동
    UniqueOnlyEffect(state.createOrder) {
        withState(fendaRoViewModel) { state ->
            val createOrder = state.createOrder
            // Only Success is acted on; other states of the order request are ignored here.
            if (createOrder is Success) {
                val order = createOrder()
                playSound(context, SoundType.BrandSound)

                // 대형 퀵일 경우, 상품 정보 저장
                val bizProductInfo = state.productInfoForLargeQuick
                // Product info is saved only when the order is a large quick order and the info is
                // not null.
                if (state.isLargeQuick && bizProductInfo != null) {
                    fendaRoViewModel.saveProductInfo(bizProductInfo)
                }

                (context as? Activity)?.apply {
                    // finish only marks this Activity to close, so it can still launch the detail
                    // screen right after.
                    finish()
                    startActivity(
                        OrderDetailActivity.getIntent(this, order.id, order = order),
                    )
                }

                // Clearing the created order stops a later run of this effect from finishing the
                // screen and navigating again.
                fendaRoViewModel.clearCreateOrder()
            }
        }
    }

    // 주문 정보 비동기 체크 후, 정보가 있으면 주문
    UniqueOnlyEffect(paymentState.orderPayment) {
        withState(orderViewModel, paymentViewModel) { orderState, paymentState ->
            val orderPayment = paymentState.orderPayment
            // Success registers the order, while Fail is logged. Both clear the order payment so
            // it is consumed once; other states are left as they are.
            if (orderPayment is Success) {
                fendaRoViewModel.registerOrder(
                    currentLocation = orderState.selectedBizGroup,
                    bizPayInitInfo = orderState.bizPayInitInfo(),
                    referer = orderState.referer,
                    orderingPlaceId = orderState.tempOrderId,
                    pickupAddress = orderState.departureAddress.takeIf {
                        // Each address is sent only if it is validly filled against its step
                        // validation; otherwise null is sent.
                        it.isValidlyFilled(orderState.departureStepValidation)
                    },
                    dropoffAddress = orderState.destinationAddress.takeIf {
                        it.isValidlyFilled(orderState.destinationStepValidation)
                    },
                    orderPayment = orderPayment(),
                )
                paymentViewModel.clearOrderPayment()
            } else if (orderPayment is Fail) {
                Timber.e(orderPayment.error)
                paymentViewModel.clearOrderPayment()
            }
        }
    }

    // process viewAction
    UniqueOnlyEffect(state.viewAction) {
        // Reads the delegated snapshot, not withState. ReservationDialog is deliberately not
        // cleared here.
        val viewAction = state.viewAction
        if (viewAction is Success) {
            when (val uiEvent = viewAction()) {
                is OrderFormEvent.ResetReservation -> {
                    // Reloads the items with the reservation set to null, which drops the chosen
                    // time.
                    fetchQuickItems(
                        orderState = orderState,
                        fendaRoViewModel = fendaRoViewModel,
                        reservationInfo = null,
                        requestFrom = QuickItemsRequestParams.RequestFrom.ReservationReset,
                    )
                    fendaRoViewModel.clearViewAction()
                }

                is OrderFormEvent.ShowToast -> {
                    context.toast(uiEvent.msg)
                    fendaRoViewModel.clearViewAction()
                }

                // Opened by OrderFormFragment, which clears it.
                OrderFormEvent.ReservationDialog -> Unit
            }
        }
    }

    UniqueOnlyEffect(state.itemsQuick) {
        withState(fendaRoViewModel, orderViewModel) { state, orderState ->
            when (val itemsQuick = state.itemsQuick) {
                is Fail -> {
                    // The order counts as temporary whenever a temp order id is present, which
                    // changes the dialog's confirm action.
                    val dialogState = toErrorDialogState(
                        exception = itemsQuick.error,
                        isTempOrder = orderState.tempOrderId != null
                    )
                    fendaRoViewModel.setErrorDialogState(dialogState)
                    Timber.e(itemsQuick.error)
                }

                else -> Unit // Uninitialized, Loading, Success
            }
        }
    }

    // 쿠폰 설정 정보가 바뀐 경우
    UniqueOnlyEffect(
        paymentState.userForceCouponState,
    ) {
        // withState returns the block's value, so the coupon state is read fresh, not from the
        // snapshot.
        val userForceCouponState = withState(paymentViewModel) { it.userForceCouponState }
        fendaRoViewModel.updateItemProductItemVoList(userForceCouponState)
    }

    LifecycleEventEffect { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Search histories are reloaded on every resume, including the first one.
                fendaRoViewModel.getSearchHistories()
            }

            else -> Unit
        }
    }
}

// region helper
private fun toErrorDialogState(
    exception: Throwable,
    isTempOrder: Boolean,
): DialogState {
    // Expected cases (unavailable area, invalid reservation time) are logged as warnings; server
    // and unknown errors are logged as errors.
    return when (exception) {
        is GetQuickItemList.UnavailableAreaError -> {
            Timber.w(exception)
            // For a temporary order, confirm goes Back; otherwise it goes to RouteMap. In both
            // cases the dialog cannot be dismissed.
            val confirmAction = if (isTempOrder) {
                DialogState.Show.ConfirmAction.Back
            } else {
                DialogState.Show.ConfirmAction.RouteMap
            }

            DialogState.Show(
                titleResId = LogisticsStringIds.logistics_address_destination_alert_title,
                reason = DialogState.Show.Reason.StringResId(LogisticsStringIds.logistics_address_destination_alert_subtitle),
                confirmAction = confirmAction,
                cancelable = false
            )
        }

        is GetQuickItemList.InvalidReservationTime -> {
            Timber.w(exception)
            // The server message becomes the reason; a null message leaves the reason null.
            // Confirm action and cancelability keep their defaults.
            DialogState.Show(
                titleResId = LogisticsStringIds.logistics_order_form_item_general_error_title,
                reason = exception.message?.let { DialogState.Show.Reason.Text(it) }
            )
        }

        is GetQuickItemList.ServerError -> {
            Timber.e(exception)
            DialogState.Show(
                titleResId = LogisticsStringIds.logistics_order_form_item_general_error_title,
                reason = exception.message?.let { DialogState.Show.Reason.Text(it) },
                confirmAction = DialogState.Show.ConfirmAction.Back,
                cancelable = false
            )
        }

        else -> {
            Timber.e(exception)
            DialogState.Show(
                reason = DialogState.Show.Reason.StringResId(StringIds.base_error_common),
                confirmAction = DialogState.Show.ConfirmAction.Back,
                cancelable = false
            )
        }
    }
}

private fun toPaymentStateItem(
    item: Item,
    coupon: Coupon2?,
    pickUpOption: Config.LoadingOption?,
    dropOffOption: Config.LoadingOption?,
): PaymentStateItem {
    // 요금 항목 계산을 위해 별도 필드 생성
    val extraAmounts =
        if (item.isLargeProduct) {
            // For a large product, the list holds the base fare plus one loading and one unloading
            // fare per chosen option, and listOfNotNull drops options that are missing. Example:
            // no pickup option and a drop-off option gives two entries, base_fare and unloading.
            val fare = item.priceV3.price
            OrderPayment.ExtraAmounts(
                listOfNotNull(
                    ExtraFare("base_fare", fare, ""),
                    pickUpOption?.toExtraFare("loading"),
                    dropOffOption?.toExtraFare("unloading"),
                )
            )
        } else {
            // Items that are not large products carry no extra amounts.
            null
        }

    // The optimal coupon comes from the item's own data; the current coupon is whatever the caller
    // found.
    return PaymentStateItem(
        price = QuickParcelItemPrice(item.priceV3, extraAmounts),
        orderType = item.orderType,
        optimalCoupon = item.additionalData.optimalCoupon,
        currentCoupon = coupon,
    )
}

internal fun fetchQuickItems(
    orderState: OrderState,
    fendaRoViewModel: FendaRoViewModel,
    reservationInfo: ReservationInfo?,
    requestFrom: QuickItemsRequestParams.RequestFrom,
) {
    // isBiz is true exactly when a biz group is selected, so bizGroupId is null whenever isBiz is
    // false.
    fendaRoViewModel.fetchQuickItemList(
        QuickItemsRequestParams(
            departureStep = orderState.departureAddress,
            destinationStep = orderState.destinationAddress,
            bizGroupId = orderState.selectedBizGroup?.id,
            refererId = orderState.referer?.refererId,
            reservationInfo = reservationInfo,
            isBiz = orderState.selectedBizGroup != null,
            tempOrderId = orderState.tempOrderId,
            requestFrom = requestFrom,
        )
    )
}
// endregion
