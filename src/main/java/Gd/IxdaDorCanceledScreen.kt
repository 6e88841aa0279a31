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
    // A loaded order without cancel info draws nothing.
    cancelInfo ?: return
    val title = stringResource(LogisticsStringIds.logistics_order_detail_cancel_title)

    OrderDetailCanceledSection(
        orderId = convOrder.orderId,
        title = title,
        cancellationFee = cancelInfo.cancellationFee,
        cancellationReason = cancelInfo.reasonText ?: "",
        cancellationDate = null,
        senderDeliveryPlace = convOrder.sender.mainText,
        senderAddress = convOrder.sender.sub1Text,
        receiverDeliveryPlace = convOrder.receiver.mainText,
        receiverAddress = convOrder.receiver.sub1Text,
        reusingLabel = stringResource(
            LogisticsStringIds.logistics_delivery_order_canceled_reuse,
        ),
        modifier = modifier,
        onClickClose = ixdaDorCanceledEventHandler.onCloseClick,
        onClickReusing = ixdaDorCanceledEventHandler.onUseQuickAgainClick,
    )
}

/**
 * Preview with fixed sample values and no view model, rendered in both light and dark themes.
 */
@PreviewLightDark
@Composable
private fun PreViewIxdaDorCanceledScreen() {
    OrderDetailCanceledSection(
        orderId = "ABCDE",
        title = "취소되었습니다",
        cancellationFee = 10000,
        cancellationReason = "사유 : 직접 취소",
        cancellationDate = null,
        senderDeliveryPlace = "예시 편의점",
        senderAddress = "경기 예시시 예시구 예시로 100, 1층",
        receiverDeliveryPlace = "홍길동 님 - 예시빌딩",
        receiverAddress = "서울 예시구 예시로 200, 1층 메일데스크",
        reusingLabel = "퀵 다시 이용하기",
        modifier = Modifier,
        onClickClose = {},
        onClickReusing = {},
    )
}
