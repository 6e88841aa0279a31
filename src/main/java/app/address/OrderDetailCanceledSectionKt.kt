/*
 * Renders the full-screen view shown when an order has been canceled: a close action at the top, a
 * scrolling area with the cancel status and the order summary card, and a reuse button below it.
 * OrderDetailCanceledSection is the only public entry point. It passes its strings and the fee
 * straight down to three private section composables and hands the two click callbacks to the top
 * bar and the button. It holds no state of its own beyond a remembered scroll state and
 * interaction source. The fee reaches the screen only as text, formatted inside the order summary
 * card.
 */
package app.address

import app.ui.compose.AddressStepSection
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import renbeza.button.RenbezaButtons
import app.ui.image.RenbezaImage
import com.kakao.taxi.R.drawable as LogisticsDrawableIds
import app.logistics.strings.LogisticsStringIds
import unnamed.RenbezaTheme
import app.ui.util.format
import app.ui.util.toMoneyFormatString

/**
 * 주문 상태가 '배송 취소'일 경우에 보여지는 화면
 *
 * @param orderId 주문 ID
 * @param cancelTitle 취소 상태 문구
 * @param cancelFee 취소 수수료
 * @param cancelReason 취소 사유
 * @param cancelReasonDetail 취소 사유 상세
 * @param departureMainAddress 출발 주소
 * @param departureSubAddress 출발 상세 주소
 * @param destinationMainAddress 도착 주소
 * @param destinationSubAddress 도착 상세 주소
 * @param useAgainText 재이용 문구
 * @param onClose 화면 종료 버튼 콜백 event
 * @param onUseAgainClick 재이용 버튼 콜백 event
 */
@Composable
fun OrderDetailCanceledSection(
    orderId: String,
    cancelTitle: String,
    cancelFee: Int,
    cancelReason: String,
    cancelReasonDetail: String?,
    departureMainAddress: String,
    departureSubAddress: String?,
    destinationMainAddress: String,
    destinationSubAddress: String?,
    useAgainText: String,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    onUseAgainClick: () -> Unit = {},
) {
    // The outer column fills the screen. The inner column gets weight 1f, so it takes whatever
    // height the close bar, the button and the spacers leave, and it scrolls when its content is
    // taller. The close bar and the reuse button sit outside that scrolling column, so they stay
    // visible however long the reason or addresses are.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.bg)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 상단 종료필드
        CanceledOrderTopSection(
            onClose = onClose,
            modifier = Modifier
                .fillMaxWidth()
        )
        // 상태 및 주문정보 필드
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top gap separates the status block from the close bar. It is inside the scroll
            // area, so it scrolls away with the content.
            Spacer(modifier = Modifier.height(20.dp))
            // 상태 필드
            CanceledOrderStatusSection(
                title = cancelTitle,
                reason = cancelReason,
                reasonDetail = cancelReasonDetail
            )

            Spacer(modifier = Modifier.height(20.dp))

            // 주문정보 필드
            CanceledOrderInfoSection(
                orderId = orderId,
                cancelFee = cancelFee,
                departureMainAddress = departureMainAddress,
                departureSubAddress = departureSubAddress,
                destinationMainAddress = destinationMainAddress,
                destinationSubAddress = destinationSubAddress,
                modifier = Modifier.fillMaxWidth()
            )

        }

        // This fixed gap lies between the scrolling area and the button. It is outside the
        // weighted column, so it never scrolls.
        Spacer(modifier = Modifier.height(20.dp))

        // 재이용 버튼
        RenbezaButtons.PrimaryH52(
            onClick = { onUseAgainClick() },
            modifier = Modifier.fillMaxWidth(),
            content = {
                Text(text = useAgainText)
            }
        )
        // The bottom margin under the button matches the 20.dp horizontal padding of the outer
        // column.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * 취소 완료된 주문 정보 필드
 *
 * @param orderId 주문 ID
 * @param cancelFee 취소 수수료
 * @param departureMainAddress 출발 주소
 * @param departureSubAddress 출발 상세 주소
 * @param destinationMainAddress 도착 주소
 * @param destinationSubAddress 도착 상세 주소
 */
@Composable
private fun CanceledOrderInfoSection(
    orderId: String,
    cancelFee: Int,
    departureMainAddress: String,
    departureSubAddress: String?,
    destinationMainAddress: String,
    destinationSubAddress: String?,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the rounded primary2 colour fills the
    // padded 20.dp area as well as the content.
    Column(
        modifier = modifier
            .background(
                color = RenbezaTheme.colors.primary2,
                shape = RenbezaTheme.shapes.shape8
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 퀵 이미지
        RenbezaImage(LogisticsDrawableIds.ic_80_quick, null)
        Spacer(modifier = Modifier.height(24.dp))
        // 주문 정보
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The label comes from resources and is followed by one space and the raw order ID.
            // For orderId "ABCDE" the text is the label, then " ABCDE".
            val quickOrderInfo =
                stringResource(LogisticsStringIds.logistics_order_detail_quick_order_info_id) + " $orderId"
            Text(
                text = quickOrderInfo,
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
            )
        }
        // The gap between the order ID line and the address steps is smaller than the 24.dp gap
        // under the image.
        Spacer(modifier = Modifier.height(12.dp))

        AddressStepSection(
            title = departureMainAddress,
            subtitle = departureSubAddress,
            detail = destinationMainAddress,
            detailVisibility = destinationSubAddress,
        )

        Spacer(modifier = Modifier.height(16.dp))
        // The divider, framed by equal 16.dp gaps, splits the address steps from the fee block.
        Divider(
            color = RenbezaTheme.colors.neutral6
        )
        Spacer(modifier = Modifier.height(16.dp))

        // 취소 수수료 및 환불 정보
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 취소 수수료
            val cancelFeeText = stringResource(LogisticsStringIds.logistics_order_detail_cancel_fee_price).format(
                "cost" to cancelFee.toMoneyFormatString()
            ).toString()
            // cancelFeeText is built in three steps. The fee is turned into a money string with
            // toMoneyFormatString, that string is passed under the key "cost" to format on the
            // resource string, and toString is called on the result. The preview's 10_000 goes
            // through this path.
            Text(
                text = cancelFeeText,
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.primary5,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The refund notice takes no arguments, so it reads the same for every fee, including
            // zero.
            val cancelRefundInfoMessage = stringResource(LogisticsStringIds.logistics_order_detail_cancel_refund_info_message)
            Text(
                text = cancelRefundInfoMessage,
                style = RenbezaTheme.typography.caption1,
                color = RenbezaTheme.colors.neutral3,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * 취소 상태 필드
 *
 * @param title 취소 상태 문구
 * @param reason 취소 사유
 * @param reasonDetail 취소 사유 상세
 */
@Composable
private fun CanceledOrderStatusSection(
    title: String,
    reason: String,
    reasonDetail: String?,
    modifier: Modifier = Modifier
) {
    // The status block holds a title, a reason and an optional detail line. Each is padded 10.dp
    // on both sides and centre-aligned, so wrapped lines stay centred.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // '배송 취소' 문구 및 사유
        Text(
            text = title,
            style = RenbezaTheme.typography.title1B,
            color = RenbezaTheme.colors.neutral1,
            modifier = Modifier.padding(horizontal = 10.dp),
            textAlign = TextAlign.Center,
        )
        // 12.dp separates the bold title from the reason. The detail line follows the reason with
        // no gap.
        Spacer(Modifier.height(12.dp))
        Text(
            text = reason,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
            modifier = Modifier.padding(horizontal = 10.dp),
            textAlign = TextAlign.Center,
        )
        // The detail line is drawn only when reasonDetail is non-null. An empty string still
        // produces an empty Text.
        reasonDetail?.let {
            Text(
                text = reasonDetail,
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier.padding(horizontal = 10.dp),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * 상단 종료버튼필드
 *
 * @param onClose 종료버튼 콜백 event
 */
@Composable
private fun CanceledOrderTopSection(
    modifier: Modifier = Modifier,
    onClose: () -> Unit
) {
    // The 56.dp bar anchors the close action at its end edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        // minimumInteractiveComponentSize enlarges the touch target around the short text to the
        // Material minimum. The unbounded 24.dp ripple is drawn as a circle rather than clipped to
        // the box. remember keeps one interaction source across recompositions.
        Box(
            modifier = Modifier
                .minimumInteractiveComponentSize()
                .clickable(
                    indication = ripple(bounded = false, radius = 24.dp),
                    interactionSource = remember { MutableInteractionSource() },
                    role = Role.Button,
                    onClick = onClose,
                ),
            contentAlignment = Alignment.Center
        ) {
            // The close label comes from the shared base string set, not from the logistics
            // strings.
            Text(
                text = stringResource(StringIds.base_close),
                style = RenbezaTheme.typography.body2,
                textAlign = TextAlign.Center,
                color = RenbezaTheme.colors.neutral1,
            )
        }
    }
}

/**
 * The design-time preview uses sample values. Every detail and sub-address is non-null, so the
 * reasonDetail branch is shown.
 */
@Preview
@Composable
private fun PreViewOrderDetailCanceledSection() {
    // Both callbacks are empty lambdas, so tapping close or reuse in the preview does nothing.
    OrderDetailCanceledSection(
        orderId = "ABCDE",
        cancelTitle = "취소되었습니다",
        cancelFee = 10_000,
        cancelReason = "사유 : 직접 취소",
        cancelReasonDetail = "취소 사요 어쩌구",
        departureMainAddress = "테스트 편의점",
        departureSubAddress = "샘플도 예시시 예시구 샘플로 100, 2층",
        destinationMainAddress = "홍길동 과장님 - 샘플타워",
        destinationSubAddress = "예시시 샘플구 테스트로 200, 1층 메일데스크",
        useAgainText = "택배 다시 이용하기",
        modifier = Modifier,
        onClose = {},
        onUseAgainClick = {}
    )
}
