/*
 * Renders the "waiting for acceptance" stage of a convenience-store order detail screen as rows of
 * a LazyColumn. convOrderStepWaitingLazySection adds three items in order: the address block with
 * its store-search button, the POS instruction block with the reservation number, and the
 * return-address section. Order data comes in as ConvOrder models, and every tap is passed back to
 * the caller through lambdas. The private views only lay out what they are given. The top-level
 * lazy values exist only to feed preview.
 */
package app.ixdador.section

import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import app.ui.compose.AddressStepSection
import app.order.agreement.ReturnAddressSection
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.draw.clip
import com.kakao.logistics.domain.model.conv.ConvOrder
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImage
import app.visibility.ViewVisibility
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import coil.request.ImageRequest
import coil.size.Size
import unnamed.RenbezaTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

/*
 * 접수 대기 섹션
 */
private val orderProgress: ConvOrder.OrderProgress by lazy { ConvOrder.OrderProgress(title = "**접수 대기**", description = null, steps = listOf()) }
/**
 * Sample models used only by preview. Because they are declared with by lazy, they are built on
 * first read and are never built if preview is never composed.
 */
private val returnAddress: ConvOrder.AddressInfo by lazy { ConvOrder.AddressInfo("반송지", "010-0000-0000", "서울특별시 예시구 예시로 3") }
private val senderAddress: ConvOrder.AddressInfo by lazy { ConvOrder.AddressInfo("보내는분", "010-0000-0000", "서울특별시 예시구 예시로 1") }
private val receiverAddress: ConvOrder.AddressInfo by lazy { ConvOrder.AddressInfo("받는분", "010-0000-0000", "서울특별시 예시구 예시로 2") }
private val posInstruction: ConvOrder.PosInstruction by lazy { ConvOrder.PosInstruction(reservationNo = "123-456-789", posInstructionText = null, posInstructionImageUrl = null) }

/**
 * Adds exactly three items to the receiving LazyListScope, always in the same order, so list
 * position 0 is the address block, 1 is the POS block and 2 is the return address. The parameters
 * share names with the private top-level sample values and shadow them, so inside this function
 * each name means the caller's argument. Every callback and the tooltip state have no-op or Hide
 * defaults, so callers only need to pass the four models.
 */
fun LazyListScope.convOrderStepWaitingLazySection(
    returnAddressTooltipState: ViewVisibility = ViewVisibility.Hide,
    orderProgress: ConvOrder.OrderProgress,
    posInstruction: ConvOrder.PosInstruction?,
    senderAddress: ConvOrder.AddressInfo,
    receiverAddress: ConvOrder.AddressInfo,
    returnAddress: ConvOrder.AddressInfo,
    onConvMapShowClick: () -> Unit = {},
    onReservationNumberClick: (String) -> Unit = {},
    onBarcodeClick: (String, String) -> Unit = { _, _ -> },
    onReturnAddressQuestionClick: () -> Unit = {},
) {
    // Each block sits in its own item so the lazy list can compose and recycle the blocks
    // independently.
    item {
        Column {
            Spacer(modifier = Modifier.height(20.dp))
            // title is orderProgress.title, which is passed through toStyledText inside
            // addressStepView rather than shown as plain text.
            addressStepView(
                title = orderProgress.title,
                senderAddress = senderAddress,
                receiverAddress = receiverAddress,
                modifier = Modifier,
                onClick = onConvMapShowClick,
            )
            // The divider's modifier background is primary2, the same fill used by the address
            // block above it.
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .background(RenbezaTheme.colors.primary2),
                color = RenbezaTheme.colors.neutral6,
            )
        }
    }
    // This item still emits its Divider when posInstruction is null, because only the inner view
    // returns early.
    item {
        Column {
            // barcodeNumber is fixed to null here, so the when in convPosReceiveWaitingView always
            // takes the plain reservation-number branch for this section.
            convPosReceiveWaitingView(
                posInstruction = posInstruction,
                modifier = Modifier,
                barcodeNumber = null,
                onReservationNumberClick = onReservationNumberClick,
                onBarcodeClick = onBarcodeClick,
            )
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .background(RenbezaTheme.colors.primary2),
                color = RenbezaTheme.colors.neutral6,
            )
        }
    }
    // The return address's three text fields are passed straight through. The tooltip state is
    // supplied by the caller, so opening and closing the tooltip is handled through
    // onReturnAddressQuestionClick.
    item {
        ReturnAddressSection(
            mainText = returnAddress.mainText,
            sub1Text = returnAddress.sub1Text,
            sub2Text = returnAddress.sub2Text,
            tooltipState = returnAddressTooltipState,
            onQuestionClick = onReturnAddressQuestionClick,
        )
    }
}

/**
 * Shows the store POS instructions: a title, the reservation number (plain or with a barcode
 * area), optional styled instruction text, and an instruction image loaded from a URL.
 */
@Composable
private fun convPosReceiveWaitingView(
    posInstruction: ConvOrder.PosInstruction?,
    modifier: Modifier = Modifier,
    barcodeNumber: String? = null,
    onReservationNumberClick: (String) -> Unit = {},
    onBarcodeClick: (String, String) -> Unit = { _, _ -> },
) {
    // A null instruction produces no UI at all, not an empty frame. The padding and background
    // below therefore appear only when there is data.
    if (posInstruction == null) return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.primary2)
            .padding(start = 20.dp, top = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = LogisticsStringIds.logistics_conv_order_detail_conv_post_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2B,
        )
        Spacer(modifier = Modifier.height(18.dp))

        // Only whether barcodeNumber is null matters: its value is never passed on. For example,
        // "1234" and "" both pick barcodeReservationNumberView.
        when (barcodeNumber) {
            null -> reservationNumberView(
                reservationNumber = posInstruction.reservationNo,
                modifier = Modifier,
                onReservationNumberClick = onReservationNumberClick,
            )

            else -> barcodeReservationNumberView(
                reservationNumber = posInstruction.reservationNo,
                modifier = Modifier,
                onReservationNumberClick = onReservationNumberClick,
                onBarcodeClick = onBarcodeClick,
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // If posInstructionText is null, the fallback is an empty AnnotatedString, so Text
            // always gets a non-null value. When there is text, it is styled with primary1 as the
            // decorator color over the neutral2 base color.
            val text = posInstruction.posInstructionText
                ?.toStyledText(StyleDecorator.Color(color = RenbezaTheme.colors.primary1))
                ?: buildAnnotatedString { }
            Text(
                text = text,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, end = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Size.ORIGINAL tells Coil to request the image at its own pixel size instead of
            // fitting it to the layout bounds. sizeIn keeps the slot at least 120dp tall whatever
            // the image turns out to be.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(posInstruction.posInstructionImageUrl)
                    .size(Size.ORIGINAL)
                    .build(),
                contentDescription = null,
                modifier = Modifier.sizeIn(minHeight = 120.dp),
            )
        }
        // The Column has no bottom padding, so this spacer provides the block's bottom gap.
        Spacer(modifier = Modifier.height(15.dp))
    }
}

/**
 * 예약번호 표시
 */
@Composable
private fun reservationNumberView(
    reservationNumber: String,
    modifier: Modifier = Modifier,
    onReservationNumberClick: (String) -> Unit = {},
) {
    // The shape is applied both to the background and to clip, so the click ripple stays inside
    // the rounded shape. The click hands the shown reservationNumber back to the caller.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(color = RenbezaTheme.colors.bg, shape = RenbezaTheme.shapes.shape4)
            .clip(RenbezaTheme.shapes.shape4)
            .clickable { onReservationNumberClick(reservationNumber) }
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the semantics of the two Texts and the icon, so a
                // screen reader announces this row as one button.
                role = Role.Button
                // The number is put into the spoken label because the child Text that shows it no
                // longer has semantics of its own.
                contentDescription = "예약 번호, $reservationNumber, 복사하기, 버튼"
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = LogisticsStringIds.logistics_conv_order_detail_conv_post_reservation),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2B,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = reservationNumber,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.width(10.dp))
        RenbezaImage(
            modifier = Modifier,
            resId = DrawableResources.ic_16_copy,
            contentDescription = null,
        )
    }
}

/**
 * Variant of the reservation row with a barcode area on top, a divider, and then the reservation
 * number with a copy icon. Tapping the copy icon calls onReservationNumberClick with the same
 * reservationNumber as the plain variant.
 */
@Composable
private fun barcodeReservationNumberView(
    reservationNumber: String,
    modifier: Modifier = Modifier,
    onReservationNumberClick: (String) -> Unit = {},
    onBarcodeClick: (String, String) -> Unit = { _, _ -> },
) {
    // Unlike reservationNumberView, this container is not clickable itself. Only the black barcode
    // box and the copy icon react to taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = RenbezaTheme.colors.bg, shape = RenbezaTheme.shapes.shape4)
            .clip(RenbezaTheme.shapes.shape4)
            .padding(start = 10.dp, top = 14.dp, end = 10.dp, bottom = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 바코드 생성 영역.
        Box(
            modifier = Modifier
                .width(179.dp)
                .height(46.dp)
                .background(Color.Black)
                .clickable(
                    onClick = { onBarcodeClick("", "") }
                ),
        )
        Spacer(modifier = Modifier.height(16.dp))

        Divider(
            color = RenbezaTheme.colors.neutral6,
        )
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = LogisticsStringIds.logistics_conv_order_detail_conv_post_reservation),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2B,
            )
            Spacer(modifier = Modifier.width(width = 6.dp))
            Text(
                text = reservationNumber,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2,
            )
            Spacer(modifier = Modifier.width(width = 10.dp))
            // The copy action is triggered from the IconButton, and the icon inside it also has
            // its own clickable with the same callback.
            IconButton(
                onClick = { onReservationNumberClick(reservationNumber) },
                modifier = Modifier,
            ) {
                RenbezaImage(
                    resId = DrawableResources.ic_16_copy,
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        onClick = { onReservationNumberClick(reservationNumber) },
                    ),
                )
            }
        }
    }
}

/**
 * 주소 정보 영역 표시
 */
@Composable
private fun addressStepView(
    title: String,
    senderAddress: ConvOrder.AddressInfo,
    receiverAddress: ConvOrder.AddressInfo,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Only the top corners are rounded (8dp), so this block reads as the top of a card that
    // continues into the items below. No bottom padding is set here; the final spacer supplies
    // that gap.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = RenbezaTheme.colors.primary2,
                shape = RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp,
                ),
            )
            .padding(
                start = 20.dp,
                top = 20.dp,
                end = 20.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 타이틀
        Text(
            text = title.toStyledText(
                StyleDecorator.Color(color = RenbezaTheme.colors.primary1),
            ),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.title2B,
        )
        // Sender and receiver fields are passed to AddressStepSection together, so one section
        // draws both ends of the shipment.
        Spacer(modifier = Modifier.height(20.dp))

        // 보내는사람, 받는사람 주소지
        AddressStepSection(
            modifier = Modifier,
            title = senderAddress.mainText,
            subtitle = senderAddress.sub1Text,
            detail = receiverAddress.mainText,
            detailVisibility = receiverAddress.sub1Text,
        )
        // The button row below uses semantics rather than clearAndSetSemantics. Its child Text
        // therefore stays readable and acts as the button's spoken label.
        Spacer(modifier = Modifier.height(16.dp))
        // 버튼
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(
                    color = RenbezaTheme.colors.bg,
                    shape = RenbezaTheme.shapes.shape4,
                ).clip(RenbezaTheme.shapes.shape4)
                .clickable { onClick() }
                .semantics { role = Role.Button },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No color is given, so the text uses the content color from the surrounding
            // composition.
            Text(
                text = stringResource(id = LogisticsStringIds.logistics_conv_order_detail_conv_search),
                style = RenbezaTheme.typography.body2,
            )
        }
        // Bottom gap for the block, since the Column's padding leaves the bottom side out.
        Spacer(modifier = Modifier.height(22.dp))
    }
}

/**
 * Composes the section inside a full-width LazyColumn with the lazy sample models. It relies on
 * the default no-op callbacks and the hidden tooltip state.
 */
@Composable
private fun preview() {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        content = {
            convOrderStepWaitingLazySection(
                orderProgress = orderProgress,
                posInstruction = posInstruction,
                senderAddress = senderAddress,
                receiverAddress = receiverAddress,
                returnAddress = returnAddress,
            )
        }
    )
}
