/*
 * Draws the canceled-order section for an order read from the view model's state, filling in the
 * order ID, cancellation fee, reason, and sender and receiver addresses. Close and reuse taps go
 * to the given callbacks. The screen recomposes when the collected state changes. A light and dark
 * preview renders the same section with fixed sample values and no-op actions.
 */
package Gd

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.airbnb.mvrx.compose.collectAsState
import app.address.OrderDetailCanceledSection
import app.logistics.strings.LogisticsStringIds
import com.kakao.logistics.feature.ixdador.IxdaDorState
import ixdador.IxdaDorViewModel
import order.detail.callbacks.OrderDetailCallbacks

@Composable
fun IxdaDorCanceledScreen(
    ixdaDorViewModel: IxdaDorViewModel,
    ixdaDorCanceledEventHandler: OrderDetailCallbacks,
    modifier: Modifier = Modifier,
) {
    // Nothing is drawn until the order and its cancel info are available.
    val convOrder = ixdaDorViewModel.collectAsState(IxdaDorState::convOrder).value() ?: return
    val cancelInfo = convOrder.cancelInfo
    cancelInfo ?: return
    // Resolved only after both null checks pass, so no string is looked up while nothing is drawn.
    val title = stringResource(LogisticsStringIds.logistics_order_detail_cancel_title)

    OrderDetailCanceledSection(
        orderId = convOrder.orderId,
        cancelTitle = title,
        cancelFee = cancelInfo.cancellationFee,
        cancelReason = cancelInfo.reasonText ?: "",
        cancelReasonDetail = null,
        departureMainAddress = convOrder.sender.mainText,
        departureSubAddress = convOrder.sender.sub1Text,
        destinationMainAddress = convOrder.receiver.mainText,
        destinationSubAddress = convOrder.receiver.sub1Text,
        useAgainText = stringResource(
            LogisticsStringIds.logistics_delivery_order_canceled_reuse,
        ),
        modifier = modifier,
        onClose = ixdaDorCanceledEventHandler.onCloseClick,
        onUseAgainClick = ixdaDorCanceledEventHandler.onUseQuickAgainClick,
    )
}

@PreviewLightDark
@Composable
private fun PreViewIxdaDorCanceledScreen() {
    // Fixed sample data with empty actions, for design previews only.
    OrderDetailCanceledSection(
        orderId = "ABCDE",
        cancelTitle = "취소되었습니다",
        cancelFee = 10000,
        cancelReason = "사유 : 직접 취소",
        cancelReasonDetail = null,
        departureMainAddress = "예시 편의점",
        departureSubAddress = "경기 예시시 예시구 예시로 100, 1층",
        destinationMainAddress = "홍길동 님 - 예시빌딩",
        destinationSubAddress = "서울 예시구 예시로 200, 1층 메일데스크",
        useAgainText = "퀵 다시 이용하기",
        modifier = Modifier,
        onClose = {},
        onUseAgainClick = {},
    )
}
