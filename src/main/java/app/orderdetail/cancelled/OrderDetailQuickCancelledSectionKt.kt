/*
 * Draws the full-screen view of a cancelled order. It has a fixed close bar at the top, a
 * scrolling middle with a status block and an info card, and a pinned button area at the bottom.
 * The public composable holds no state: every text and value comes in as a parameter, and every
 * tap goes out through a callback, so the caller owns state and navigation. Cancel title and
 * reason flow to the status block; order id, fee, addresses and storeList flow to the info card.
 * Two nullable inputs choose the layout: upCall changes the bottom buttons, and storeList changes
 * what the info card shows.
 */
package app.orderdetail.cancelled

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.kakao.logistics.domain.model.order.Order
import app.ui.image.RenbezaImage
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.logistics.strings.LogisticsStringIds
import app.ui.compose.AddressStepSection
import renbeza.button.RenbezaButtons
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * onCancel is passed to the info card as onDetail, so it runs only when the detail link in the
 * card's header row is tapped. The phone parameters are accepted here but are not forwarded to any
 * child.
 */
@Composable
fun OrderDetailQuickCancelledSection(
    orderId: String,
    cancelTitle: String,
    cancelFee: Int,
    cancelReason: String,
    cancelReasonDetail: String?,
    departureMainAddress: String,
    departureDetailAddress: String?,
    departurePhone: String?,
    destinationMainAddress: String,
    destinationDetailAddress: String?,
    destinationPhone: String?,
    useAgainText: String,
    storeList: List<Pair<String, String>>?,
    upCall: Order.UpCall?,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = { },
    onRetry: () -> Unit = { },
    onCancel: () -> Unit = { },
    onUpCallClick: (upCall: Order.UpCall) -> Unit = { },
    onUpCallCallback: (upCall: Order.UpCall) -> Unit = { },
) {
    // fillMaxSize gives the column a bounded height, which lets the weighted middle column take
    // exactly the space left by the top bar and the button area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.bg),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CanceledOrderTopSection(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            onClose = onClose,
        )
        // The weight is applied before verticalScroll. The top bar and the bottom button area keep
        // their natural height, and only this region scrolls when the content is taller than the
        // remaining space.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // This gap sits inside the scroll region, so it scrolls away together with the content
            // rather than staying fixed under the close bar.
            Spacer(modifier = Modifier.height(20.dp))
            CanceledOrderStatusSection(
                title = cancelTitle,
                subtitle = cancelReason,
                detail = cancelReasonDetail,
                modifier = Modifier,
            )
            Spacer(modifier = Modifier.height(20.dp))
            CanceledOrderInfoSection(
                orderId = orderId,
                cancelFee = cancelFee,
                departureMainAddress = departureMainAddress,
                departureDetailAddress = departureDetailAddress,
                departurePhone = departurePhone,
                destinationMainAddress = destinationMainAddress,
                destinationDetailAddress = destinationDetailAddress,
                destinationPhone = destinationPhone,
                storeList = storeList,
                modifier = Modifier.fillMaxWidth(),
                onDetail = onCancel,
            )
        }

        //Bottom Button Section
        Column(
            modifier = Modifier
                .background(RenbezaTheme.colors.bg)
                .padding(horizontal = 20.dp)
                .padding(top = 8.dp),
        ) {
            // The click is routed by upCall. When upCall is non-null, the same object is handed to
            // onUpCallClick and onRetry is never called; when it is null, only onRetry runs. For
            // example, the second preview with an UpCall takes the first path.
            RenbezaButtons.PrimaryH52(
                onClick = {
                    if (upCall != null) {
                        onUpCallClick(upCall)
                    } else {
                        onRetry()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = useAgainText)
                    // This extra line appears only with an upCall. It fills the "cost" placeholder
                    // of the resource template with upCall.defaultPrice formatted by
                    // toMoneyFormatString, then converts the result to a String for RenbezaText.
                    if (upCall != null) {
                        RenbezaText(
                            text = stringResource(LogisticsStringIds.logistics_order_detail_cancel_upcall_default_price)
                                .format("cost" to upCall.defaultPrice.toMoneyFormatString()).toString(),
                            color = RenbezaTheme.colors.white3,
                            style = RenbezaTheme.typography.body2,
                        )
                    }
                }
            }
            // The second button exists only when upCall is non-null. Its click passes that same
            // upCall to onUpCallCallback, and its content comes from the shared
            // QuickCancelledSingletons.lambda1.
            if (upCall != null) {
                RenbezaButtons.GhostH52(
                    onClick = { onUpCallCallback(upCall) },
                    modifier = Modifier.fillMaxWidth(),
                    content = QuickCancelledSingletons.lambda1,
                )
            }
            // This bottom gap always follows the last button, so the layout keeps its spacing
            // whether one button or two are shown.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/*
 주문 상세 > 오더 취소 > 취소 정보 섹션
 */
@Composable
private fun CanceledOrderInfoSection(
    orderId: String,
    cancelFee: Int,
    departureMainAddress: String,
    departureDetailAddress: String?,
    departurePhone: String?,
    destinationMainAddress: String,
    destinationDetailAddress: String?,
    destinationPhone: String?,
    storeList: List<Pair<String, String>>?,
    modifier: Modifier = Modifier,
    onDetail: () -> Unit = { },
) {
    // The fee text is built by filling the "cost" placeholder with cancelFee run through
    // toMoneyFormatString. It is read on every composition but displayed only in the branch where
    // storeList is null.
    val cancelFeeText = stringResource(LogisticsStringIds.logistics_order_detail_cancel_fee_price)
        .format("cost" to cancelFee.toMoneyFormatString())
        .toString()
    // The background with shape8 is applied before padding, so the 20dp inset falls inside the
    // coloured rounded card.
    Column(
        modifier = modifier
            .background(
                RenbezaTheme.colors.primary2,
                RenbezaTheme.shapes.shape8
            )
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(4.dp))
        // The header row puts the formatted order id on the left; the weighted spacer below pushes
        // the detail link to the right edge whatever the id's length.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(LogisticsStringIds.logistics_order_detail_quick_map_address_order_id)
                    .format("id" to orderId)
                    .toString(),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )
            Spacer(modifier = Modifier.weight(1.0f))
            // clickable sits on the whole inner row, so both the label and the arrow are one tap
            // target that calls onDetail. The semantics role makes accessibility services announce
            // the row as a button.
            Row(
                modifier = Modifier
                    .clickable { onDetail() }
                    .semantics { role = Role.Button },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(LogisticsStringIds.logistics_order_detail_cancel_detail),
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.body2,
                )
                Spacer(modifier = Modifier.width(6.dp))
                // The arrow is passed a null content description, which leaves it out of the
                // accessibility tree and makes the row's text its only spoken label.
                RenbezaImage(DrawableResources.ic_16_arrow_right_big, null)
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The route block takes the departure main address as its title and the departure detail
        // address as its subtitle. The destination main address goes in as detail, and the
        // destination detail address goes in as detailVisibility.
        AddressStepSection(
            title = departureMainAddress,
            subtitle = departureDetailAddress,
            detail = destinationMainAddress,
            detailVisibility = destinationDetailAddress,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // storeList picks the card's lower part. A non-null list draws a gray rounded box of
        // label/value rows in place of the fee block. An empty but non-null list still draws that
        // box, with only its padding, and the fee text is not shown.
        if (storeList != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(RenbezaTheme.colors.bg2, RenbezaTheme.shapes.shape4)
                    .padding(20.dp)
            ) {
                // Each Pair is destructured into label and value. The weighted spacer keeps each
                // label left-aligned and each value right-aligned on the same line.
                storeList.forEach { (label, value) ->
                    Row {
                        RenbezaText(
                            text = label,
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2,
                        )
                        Spacer(modifier = Modifier.weight(1.0f))
                        RenbezaText(
                            text = value,
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }
            }
        } else {
            // With no storeList, the card shows a divider, then the cancellation fee and the
            // refund message beneath it.
            Divider(color = RenbezaTheme.colors.neutral6)

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = cancelFeeText,
                    color = RenbezaTheme.colors.primary5,
                    style = RenbezaTheme.typography.body1,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(LogisticsStringIds.logistics_order_detail_cancel_refund_info_message),
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.caption1,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}

/*
 주문 상세 > 오더 취소 > 주문 진행 섹션
 */
@Composable
private fun CanceledOrderStatusSection(
    title: String,
    subtitle: String,
    detail: String?,
    modifier: Modifier = Modifier
) {
    // Every text line here is centered and inset by 10dp on each side, so long wrapped titles or
    // reasons stay centered instead of running into the screen edges.
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 10.dp),
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.title1B,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = subtitle,
            modifier = Modifier
                .padding(horizontal = 10.dp),
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.body2,
        )

        // A null detail drops the third line entirely. No spacer separates it from the subtitle,
        // so the two read as one block.
        if (detail != null) {
            Text(
                text = detail,
                modifier = Modifier.padding(horizontal = 10.dp),
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

/*
 주문 상세 > 오더 취소 > 상단 타이틀 섹션
 */
@Composable
private fun CanceledOrderTopSection(modifier: Modifier = Modifier, onClose: () -> Unit) {
    // The bar is 56dp tall, and CenterEnd places the close control at its trailing edge; nothing
    // occupies the rest of the bar.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        // minimumInteractiveComponentSize enlarges the touch target around the small text. The
        // unbounded ripple with a 24dp radius draws a circle that is not clipped to the text
        // bounds. The interaction source is remembered so it persists across recompositions.
        Box(
            modifier = Modifier
                .minimumInteractiveComponentSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 24.dp),
                    role = Role.Button,
                    onClick = onClose
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(StringIds.base_close),
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

/**
 * This preview passes no storeList and no upCall, so it shows the fee and refund block and a
 * single button that would call onRetry.
 */
@Preview
@Composable
private fun PreViewOrderDetailCanceledSection() {
    OrderDetailQuickCancelledSection(
        orderId = "ABCDE",
        cancelTitle = "취소되었습니다",
        cancelFee = 10000,
        cancelReason = "사유 : 직접 취소",
        cancelReasonDetail = "취소 사요 어쩌구",
        departureMainAddress = "예시마트 중앙점",
        departureDetailAddress = "예시도 예시시 예시로 1, 13층",
        departurePhone = "01022222222",
        destinationMainAddress = "홍길동 과장님 - 예시타워",
        destinationDetailAddress = "예시도 예시시 예시로 2, 1층 메일데스크",
        destinationPhone = "01033333333",
        useAgainText = "택배 다시 이용하기",
        storeList = null,
        upCall = null,
        modifier = Modifier,
        onClose = { },
        onRetry = { },
    )
}

/**
 * This preview passes both a storeList and an UpCall. It shows the label/value rows in the card,
 * the price line under the primary button, and the second ghost button.
 */
@Preview
@Composable
private fun PreViewOrderDetailCanceledSectionMatched() {
    OrderDetailQuickCancelledSection(
        orderId = "ABCDE",
        cancelTitle = "취소되었습니다",
        cancelFee = 10000,
        cancelReason = "사유 : 직접 취소",
        cancelReasonDetail = "취소 사요 어쩌구",
        departureMainAddress = "예시마트 중앙점",
        departureDetailAddress = "예시도 예시시 예시로 1, 13층",
        departurePhone = "01022222222",
        destinationMainAddress = "홍길동 과장님 - 예시타워",
        destinationDetailAddress = "예시도 예시시 예시로 2, 1층 메일데스크",
        destinationPhone = "01033333333",
        useAgainText = "택배 다시 이용하기",
        storeList = listOf("상품" to "퀵 이코노미", "최종 결제 금액" to "14,000원", "결제 방법" to "삼성카도 1112"),
        upCall = Order.UpCall(
            4645,
            2355,
            4037,
            7187,
            Order.UpCallStatus.PASSIVE
        ),
        modifier = Modifier,
        onClose = { },
        onRetry = { },
    )
}
