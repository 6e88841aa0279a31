/*
 * Renders a fixed-size card for a point payment method, with one of two bodies chosen from the
 * method's state. If the method exists and is valid, the card shows its name, the point balance
 * and, when it is positive, an auto-charge amount with a tappable help icon. Otherwise it shows an
 * add-account button, with a tip bubble above it when the rate is nonzero. In the valid body,
 * local state holds whether the help tooltip is shown and the icon's measured bounds, and
 * getTPointTooltipPaddingValues turns those bounds into padding that places the tooltip. Two
 * previews render each body on its own.
 */
package paymentmethod2

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.dpToPx
import app.compose2.fixedFontSize
import app.compose2.previewBackground
import app.compose2.pxToDp
import app.compose2.throttledClickable
import app.payment.PaymentMethodVO
import app.payment.extensions.paymentSetupCardShadow
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.image.RenbezaImage
import app.ui.util.toMoneyFormatString
import compose.widget.text.RenbezaAutoSizeText
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import coil.compose.AsyncImage
import payment4.PaymentProviders
import ui.tooltip.AnchorPosition
import ui.tooltip.AnchorTooltipOutline
import unnamed.RenbezaTheme

/**
 * Card entry point. Each input goes to only one body: rate and onRegisterClick reach only the
 * invalid body, and balance and autoCharge reach only the valid one. So onRegisterClick can fire
 * only while the method is null or invalid.
 */
@Composable
fun TPointItem(
    /* Parameters */
    tPointVO: PaymentMethodVO.TPoint,
    rate: Double,
    balance: Long,
    autoCharge: Long,
    onRegisterClick: () -> Unit,
    /* Compose modifier */
    modifier: Modifier = Modifier,
) {
    val shape = RenbezaTheme.shapes.shape12
    // May be null. A null method is treated the same as an invalid one.
    val method = tPointVO.method
    // The caller's modifier comes first, then the shadow and a semantics block that merges all
    // child texts into one accessibility node. Card elevation is zero, so Card draws no shadow of
    // its own.
    Card(
        modifier = modifier
            .paymentSetupCardShadow().semantics(mergeDescendants = true) {},
        /* Parameters */
        shape = shape,
        elevation = 0.dp,
    ) {
        // Gives both bodies a fixed 232x128 dp area. The logo and the chosen body are stacked
        // inside it, and each aligns itself within this Box.
        Box(
            modifier = Modifier
                .size(232.dp, 128.dp)
                .background(RenbezaTheme.colors.primary4),
        ) {
            // The logo is pinned to the top-end corner in both states. It has no content
            // description, so accessibility services skip it.
            AsyncImage(
                modifier = Modifier
                    .padding(top = 16.dp, end = 12.dp)
                    .size(36.dp, 24.dp)
                    .previewBackground()
                    .align(Alignment.TopEnd),
                /* Sources */
                model = "https://cdn.example/mobility_billing/payment/method/n_tpoint.png",
                contentDescription = null,
            )
            // Both checks are needed. The null check lets method be smart-cast to non-null for the
            // valid branch.
            if (method != null && method.valid) {
                ValidTPointContent(
                    method = method,
                    balance = balance,
                    autoCharge = autoCharge,
                )
            } else {
                // InvalidTPointContent is a BoxScope extension, so it can only be called here
                // inside the Box, where it uses align.
                InvalidTPointContent(
                    rate = rate,
                    onClick = onRegisterClick,
                )
            }
        }
    }
}

/**
 * TPointItem의 플라스틱 카드 영역 표시
 * - TPointVO.TPointMethod.valid = true 일 때
 */
@Composable
private fun ValidTPointContent(
    method: PaymentProviders.PaymentMethod2.TPointMethod,
    autoCharge: Long,
    balance: Long,
    modifier: Modifier = Modifier,
) {
    /**
     * Tooltip visibility state
     */
    var tooltipVisible by remember { mutableStateOf(false) }
    /**
     * Tooltip outline
     */
    val tooltipOutline = remember {
        // Remembered so the same outline object is reused on every recomposition. It is applied
        // with clip, giving the tooltip rounded corners and a 12x6 dp anchor centred on its
        // horizontal edge.
        AnchorTooltipOutline(
            cornerRadius = 4.dp,
            anchorWidth = 12.dp,
            anchorHeight = 6.dp,
            renbezaAnchorPosition = AnchorPosition.HorizontalAnchor.HorizontalCenter,
        )
    }
    // Holds the help icon's bounds in pixels, starting at Rect.Zero. It is written on each layout
    // of the icon and read only when the tooltip is shown.
    var tooltipAnchorRect by remember { mutableStateOf(Rect.Zero) }
    Box(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // The text column sits at the bottom-start of the card with 16 dp inset. The tooltip below
        // is aligned to the same corner of the same Box.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            /**
             * Tpoint 명칭 영역
             */
            RenbezaText(
                text = method.name,
                style = RenbezaTheme.typography.body2B,
                fontSize = 14.dp.fixedFontSize(),
                color = RenbezaTheme.colors.neutral1,
            )
            Spacer(modifier = Modifier.height(12.dp))
            /**
             * Point 잔액 표시 영역
             */
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = RenbezaTheme.colors.white4, shape = RenbezaTheme.shapes.shape4)
                    .padding(horizontal = 12.dp, vertical = 10.dp),
            ) {
                // A label and a value on one line. The weighted spacer pushes the balance to the
                // right edge.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    /* Point 잔액 라벨 */
                    RenbezaText(
                        text = stringResource(StringIds.payment_setup_dialog_point_your_points_label),
                        style = RenbezaTheme.typography.caption1,
                        fontSize = 12.dp.fixedFontSize(),
                        color = RenbezaTheme.colors.neutral2,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    /* Point 잔액 */
                    RenbezaText(
                        text = "${balance.toMoneyFormatString()}P",
                        style = RenbezaTheme.typography.body2B,
                        fontSize = 14.dp.fixedFontSize(),
                        color = RenbezaTheme.colors.neutral1,
                    )
                }
                // Zero or negative amounts hide this row, including the help icon. With no icon
                // there is nothing to tap, so the tooltip cannot be opened.
                if (autoCharge > 0L) {
                    /**
                     * Point 자동 충전 영역
                     */
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Remembered so the interaction source lives across recompositions. It is
                        // used with a null indication, so taps show no ripple.
                        val interactionSource = remember { MutableInteractionSource() }
                        // The label and the icon share one click target. Each tap flips
                        // tooltipVisible, so a second tap hides the tooltip.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .throttledClickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = { tooltipVisible = !tooltipVisible },
                                ),
                        ) {
                            /* Point Auto charge 라벨 */
                            RenbezaText(
                                text = stringResource(StringIds.payment_setup_dialog_point_auto_charge),
                                style = RenbezaTheme.typography.caption1,
                                fontSize = 12.dp.fixedFontSize(),
                                color = RenbezaTheme.colors.neutral2,
                            )
                            /**
                             * Auto charge 설명 Tooltip
                             */
                            Spacer(modifier = Modifier.width(2.dp))
                            RenbezaImage(
                                DrawableResources.ic_16_circle_question,
                                contentDescription = null,
                                modifier = Modifier
                                    .onGloballyPositioned {
                                        /**
                                         * Tooltip의 Anchor rect 정보 저장 (Local)
                                         */
                                        val boundsInParent = it.boundsInParent()
                                        // Bounds are in pixels, relative to the icon's parent
                                        // layout, not to the outer Box the tooltip is placed in.
                                        // getTPointTooltipPaddingValues works from these local
                                        // coordinates.
                                        tooltipAnchorRect = boundsInParent
                                    },
                            )
                        }
                        // Pushes the auto-charge amount to the right edge, matching the balance
                        // row above.
                        Spacer(modifier = Modifier.weight(1f))
                        /* Point 자동 충전 금액 */
                        RenbezaText(
                            text = "${autoCharge.toMoneyFormatString()}P",
                            fontSize = 14.dp.fixedFontSize(),
                            style = RenbezaTheme.typography.body2B,
                            color = RenbezaTheme.colors.neutral1,
                        )
                    }
                }
            }
        }
        // Declared after the Column, so the tooltip is drawn on top of the text. Its size is fixed
        // at 126x66 dp. The first padding, computed from the anchor rect, moves it away from the
        // bottom-start corner. Then come the clip to the outline, the background and the inner
        // padding. The 126 here must stay equal to the width used in
        // getTPointTooltipPaddingValues, or the centring maths drifts.
        if (tooltipVisible) {
            /**
             * Auto charge 설명 Tooltip 영역
             */
            Box(
                modifier = Modifier
                    .padding(paddingValues = getTPointTooltipPaddingValues(tooltipAnchorRect))
                    /* Tooltip Width: 126 고정 */
                    .size(width = 126.dp, height = 66.dp)
                    .clip(tooltipOutline)
                    .background(RenbezaTheme.colors.message)
                    .padding(horizontal = 14.dp, vertical = 10.dp)
                    .align(Alignment.BottomStart),
            ) {
                /* Point 자동 충전 설명 Tooltip 메시지 */
                RenbezaAutoSizeText(
                    text = stringResource(StringIds.payment_setup_dialog_point_recharge_guide),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.white1,
                )
            }
        }
    }
}

/**
 * TPointItem의 플라스틱 카드 영역 표시
 * - TPointVO.TPointMethod.valid = false 일 때
 * - rate != 0.0 일 때만 tooltip 영역 표시
 */
@Composable
private fun BoxScope.InvalidTPointContent(
    rate: Double,
    onClick: () -> Unit,
    /* Compose modifier */
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(16.dp)
            .align(Alignment.BottomStart),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        val outline = remember {
            AnchorTooltipOutline(
                cornerRadius = 16.dp,
                anchorWidth = 12.dp,
                anchorHeight = 6.dp,
                renbezaAnchorPosition = AnchorPosition.HorizontalAnchor.HorizontalCenter,
            )
        }
        // rate is used only in this check and is never displayed. The exact comparison treats 0.0
        // and -0.0 as equal, so both hide the tip, while NaN shows it.
        if (rate != 0.0) {
            // The 38 dp height includes the 6 dp anchor. Only start, end and top padding is set,
            // so the text sits above the anchor.
            Box(
                /* Outlines */
                modifier = Modifier
                    .height(38.dp)
                    .clip(outline)
                    .background(RenbezaTheme.colors.message)
                    .padding(start = 14.dp, end = 14.dp, top = 6.dp),
            ) {
                RenbezaAutoSizeText(
                    text = stringResource(StringIds.payment_setup_dialog_point_add_account_tip)
                        .toStyledText(StyleDecorator.Bold),
                    color = RenbezaTheme.colors.white1,
                    style = RenbezaTheme.typography.body2,
                )
            }
        }
        // This gap stays even when the tip is hidden, so the button keeps its distance from the
        // card bottom.
        Spacer(modifier = Modifier.height(5.dp))
        // Modifier order matters here. The background is painted with the rounded shape, and clip
        // then limits the click's visual feedback to that shape. Padding comes after
        // throttledClickable, so the padded area is tappable too.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = RenbezaTheme.colors.white4,
                    shape = RenbezaTheme.shapes.shape4,
                )
                .clip(RenbezaTheme.shapes.shape4)
                .throttledClickable(onClick = onClick)
                .padding(horizontal = 12.dp, vertical = 10.dp),
        ) {
            /* 계정 추가 라벨 */
            RenbezaText(
                text = stringResource(StringIds.payment_setup_dialog_point_add_account),
                modifier = Modifier.align(Alignment.Center),
                style = RenbezaTheme.typography.body2,
                fontSize = 14.dp.fixedFontSize(),
                color = RenbezaTheme.colors.neutral1,
            )
        }
    }
}

/* ***********************************************************************************************
 * Preview
 * ***********************************************************************************************
 */

@Preview
@Composable
private fun ValidTPointItemPreview() {
    // Renders only the valid body. autoCharge is 0, so the auto-charge row and the tooltip cannot
    // be seen here.
    RenbezaTheme {
        ValidTPointContent(
            modifier = Modifier
                .background(RenbezaTheme.colors.white1)
                .fillMaxSize()
                .padding(8.dp),
            method = PaymentProviders.PaymentMethod2.TPointMethod(
                id = "test-id",
                name = "티머니페이(정보수정)",
                displayMethodNameMessage = "홍길동",
                displayImageUrl = "",
                imgUrl = null,
                bankName = "0000-0000-0000-0000",
                bankAccount = "10000",
                valid = true,
            ),
            autoCharge = 0,
            balance = 1234,
        )
    }
}

@Preview
@Composable
private fun InvalidTPointItemPreview() {
    // The Box supplies the BoxScope that InvalidTPointContent needs. rate is 1.0 so the tip bubble
    // is visible.
    RenbezaTheme {
        Box {
            InvalidTPointContent(
                modifier = Modifier
                    .background(RenbezaTheme.colors.white1)
                    .fillMaxSize()
                    .padding(8.dp),
                rate = 1.0,
                onClick = {},
            )
        }
    }
}

/* ***********************************************************************************************
 * Utilities
 * ***********************************************************************************************
 */

@Composable
private fun getTPointTooltipPaddingValues(anchorRect: Rect): PaddingValues {
    /**
     * 각종 사이즈값 dp -> px 변환
     */
    val tooltipWidthPx = 126.dp.dpToPx()
    // Padding is worked out in pixels and converted back to dp. The 28 dp margin is added both
    // across and up. Example at 2 px per dp: width is 252 px and margin is 56 px. An anchor
    // spanning x 100..132 and y 0..32 has centre.x 116 and height 32. That gives start = 116 + 56
    // - 126 = 46 px (23 dp) and bottom = 32 + 56 = 88 px (44 dp).
    val anchorHeightPx = anchorRect.height
    val anchorMarginPx = 28.dp.dpToPx()
    // With start set this way, the tooltip's centre lands one margin to the right of the anchor's
    // centre in the anchor's own coordinates. The bottom padding lifts the tooltip by the anchor's
    // height plus the margin, measured from the bottom-start corner where it is aligned.
    return PaddingValues(
        /**
         * Padding start
         * - Tooltip 영역 중점이 anchor rect 통과하도록 설정
         */
        start = pxToDp(
            anchorRect.center.x + anchorMarginPx - tooltipWidthPx / 2,
        ),
        /**
         * Tooltip과 Anchor과의 거리설정
         */
        bottom = pxToDp(anchorHeightPx + anchorMarginPx),
    )
}
