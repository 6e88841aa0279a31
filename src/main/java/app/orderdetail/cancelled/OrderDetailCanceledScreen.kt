/*
 * Renders the detail screen for a cancelled order from view-model state. It collects the cancel
 * item and the order, and draws nothing until both are present. It then pulls the departure and
 * destination entries out of the address list and chooses a title. Delivery orders get the
 * delivery cancelled section; every other order type gets the quick-cancelled section, which has
 * extra phone, price and up-call inputs. Callbacks come from OrderDetailCallbacks.
 */
package app.orderdetail.cancelled

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.address.OrderDetailCanceledSection
import app.logistics.strings.LogisticsStringIds
import app.order.vo2.AddressInfoVo
import app.order.vo2.OrderCanceledVo
import app.orderdetail.actions.OrderDetailCallbacks
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.feature.orderdetail.OrderDetailState
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel

@Composable
fun OrderDetailCanceledScreen(
    orderDetailViewModel: OrderDetailViewModel,
    eventHandler: OrderDetailCallbacks,
    modifier: Modifier = Modifier,
) {
    // The early return leaves the composable empty while the cancel item is null. Recomposition on
    // a later state change renders the screen.
    val orderDetailCancelItem: OrderCanceledVo = orderDetailViewModel.collectAsState(OrderDetailState::orderDetailCancelItem).value ?: return
    // value() yields the order held by the async state, or null when none is present. A null order
    // also returns early.
    val orderDetailInfo = orderDetailViewModel.collectAsState(OrderDetailState::order).value() ?: return

    // find takes the first entry of that type, or null if there is none. A null entry makes the
    // main address fall back to an empty string and the sub address stay null.
    val departureAddressInfo = orderDetailCancelItem.addressInfoVo.addressList.find {
        it.type == AddressInfoVo.AddressType.DEPARTURE
    }

    val destinationAddressInfo = orderDetailCancelItem.addressInfoVo.addressList.find {
        it.type == AddressInfoVo.AddressType.DESTINATION
    }

    // The branches are checked in order, so the reserved title wins. For example, a reserved order
    // whose status is MATCHING_FAILED still shows the reserved title. The matching-failed title
    // needs all three conditions: a non-delivery order that is not a business order.
    val title = when {
        orderDetailCancelItem.isReservedOrder -> stringResource(LogisticsStringIds.logistics_order_detail_cancel_reserved_title)
        orderDetailInfo.status == Order.OrderStatus.MATCHING_FAILED && orderDetailInfo.orderType != OrderType.DELIVERY && !orderDetailInfo.isBiz ->
            stringResource(LogisticsStringIds.logistics_order_detail_cancel_matching_failed_title)
        else -> stringResource(LogisticsStringIds.logistics_order_detail_cancel_title)
    }

    // Only OrderType.DELIVERY takes this branch. Its use-again action is wired to the same handler
    // as the quick branch's retry.
    if (orderDetailInfo.orderType == OrderType.DELIVERY) {
        OrderDetailCanceledSection(
            orderId = orderDetailCancelItem.orderId,
            cancelTitle = title,
            cancelFee = orderDetailCancelItem.cancelFee,
            cancelReason = orderDetailCancelItem.cancelMessage ?: "",
            cancelReasonDetail = orderDetailCancelItem.cancelReasonDetail,
            departureMainAddress = departureAddressInfo?.name ?: "",
            departureSubAddress = departureAddressInfo?.address,
            destinationMainAddress = destinationAddressInfo?.name ?: "",
            destinationSubAddress = destinationAddressInfo?.address,
            useAgainText = stringResource(LogisticsStringIds.logistics_delivery_order_canceled_reuse),
            modifier = modifier,
            onClose = eventHandler.onCloseClick,
            onUseAgainClick = eventHandler.onUseQuickAgainClick
        )
    } else {
        // The phone numbers may be null when the address entry or its phone is missing. onCancel
        // is wired to the detail-click handler, and the two up-call callbacks go to the approve
        // and custom-price handlers.
        OrderDetailQuickCancelledSection(
            orderId = orderDetailCancelItem.orderId,
            cancelTitle = title,
            cancelFee = orderDetailCancelItem.cancelFee,
            cancelReason = orderDetailCancelItem.cancelMessage ?: "",
            cancelReasonDetail = orderDetailCancelItem.cancelReasonDetail,
            departureMainAddress = departureAddressInfo?.name ?: "",
            departureDetailAddress = departureAddressInfo?.address,
            departurePhone = departureAddressInfo?.phoneNumber,
            destinationMainAddress = destinationAddressInfo?.name ?: "",
            destinationDetailAddress = destinationAddressInfo?.address,
            destinationPhone = destinationAddressInfo?.phoneNumber,
            useAgainText = stringResource(LogisticsStringIds.logistics_order_detail_cancel_use_again),
            storeList = orderDetailCancelItem.priceDescriptionList,
            upCall = orderDetailCancelItem.availableUpCall,
            modifier = modifier,
            onClose = eventHandler.onCloseClick,
            onRetry = eventHandler.onUseQuickAgainClick,
            onCancel = eventHandler.onDetailClick,
            onUpCallClick = eventHandler.onUpCallApproveClick,
            onUpCallCallback = eventHandler.onUpCallCustomPriceClick
        )
    }
}

/**
 * Composes the delivery cancelled section with fixed sample values and no-op callbacks.
 */
@Composable
private fun previewOrderDetailCanceledScreen() {
    OrderDetailCanceledSection(
        orderId = "ABCDE",
        cancelTitle = "취소되었습니다",
        cancelFee = 10000,
        cancelReason = "사유 : 직접 취소",
        cancelReasonDetail = null,
        departureMainAddress = "샘플 편의점",
        departureSubAddress = "서울 중구 예시로 100, 3층",
        destinationMainAddress = "홍길동 과장님 - 예시타워",
        destinationSubAddress = "서울 종로구 샘플로 200, 1층 메일데스크",
        useAgainText = "택배 다시 이용하기",
        modifier = Modifier,
        onClose = {},
        onUseAgainClick = {}
    )
}
