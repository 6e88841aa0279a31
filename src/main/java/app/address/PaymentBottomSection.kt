/*
 * Draws a bottom payment panel with a title row and a full-width pay button. PaymentBottomSection
 * builds the rounded outer shell and passes every value down to PaymentButtonSection.
 * PaymentButtonSection shows either a skeleton placeholder or the title and subtitle row, then
 * places the button. PayButtonView builds the button's label from the two prices. A null price or
 * an empty title shows the skeleton, and a null price also leaves the button with no content.
 */
package app.address

import androidx.compose.ui.tooling.preview.Preview
import unnamed.RenbezaTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.skeleton.SkeletonBox
import app.compose2.rememberThrottled
import com.kakao.taxi.R.drawable as DrawableIds
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.ui.util.format
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import compose.widget.text.RenbezaAutoSizeText
import renbeza.button.RenbezaButtons

/**
 * Public entry point that only wraps PaymentButtonSection in styled containers and passes its
 * arguments through unchanged.
 */
@Composable
fun PaymentBottomSection(
    originalPrice: Int?,
    price: Int?,
    isDiscount: Boolean,
    isEnabled: Boolean,
    titleText: String,
    subTitleText: String,
    showHelp: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onHelpClick: () -> Unit = {},
) {
    //결제 영역
    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    // The caller's modifier comes first, then a minimum height of 130dp. The same top-rounded
    // shape is used for the background, the shadow and the clip, so all three follow the same
    // corners.
    val layoutModifier = modifier
        .heightIn(min = 130.dp)
        .background(color = RenbezaTheme.colors.neutral6, shape = shape)
        .shadow(elevation = 1.dp, shape = shape)
        .clip(shape)

    Column(
        modifier = layoutModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Leaves a 1dp gap above the inner box, so the neutral6 column background shows as a thin
        // strip above the primary2 box.
        Spacer(
            modifier = Modifier
                .height(1.dp),
        )

        // Inner box with 20dp padding on every side, painted in primary2 with the same rounded
        // shape as the outer panel.
        Box(
            modifier = Modifier
                .background(color = RenbezaTheme.colors.primary2, shape = shape)
                .padding(top = 20.dp, start = 20.dp, end = 20.dp, bottom = 20.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            PaymentButtonSection(
                originalPrice = originalPrice,
                price = price,
                isDiscount = isDiscount,
                isEnabled = isEnabled,
                titleText = titleText,
                subTitleText = subTitleText,
                showHelp = showHelp,
                modifier = Modifier.fillMaxWidth(),
                onClick = onClick,
                onHelpClick = onHelpClick,
            )
        }
    }
}

@Composable
@Preview
private fun PaymentBottomSectionPreview() {
    RenbezaTheme {

    }
}

/**
 * Lays out the content row, a 20dp gap and the primary button. The button is shown in both the
 * loading and the loaded state.
 */
@Composable
private fun PaymentButtonSection(
    originalPrice: Int?,
    price: Int?,
    isDiscount: Boolean,
    isEnabled: Boolean,
    titleText: String,
    subTitleText: String,
    showHelp: Boolean,
    onClick: () -> Unit,
    onHelpClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The skeleton appears when either value is missing. For example, price 9000 with an empty
        // title still shows the skeleton, even though the button below can already show a price.
        if (price == null || titleText.isEmpty()) {
            SkeletonContent()
        } else {
            PaymentItemContent(
                title = titleText,
                subTitle = subTitleText,
                showHelp = showHelp,
                onHelpClick = onHelpClick,
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The enabled state is passed straight to the button. The tap goes through
        // rememberThrottled before it reaches the caller's onClick.
        RenbezaButtons.PrimaryH52(
            modifier = Modifier.fillMaxWidth(),
            enabled = isEnabled,
            onClick = rememberThrottled { onClick() },
        ) {
            PayButtonView(
                originalPrice = originalPrice,
                price = price,
                isDiscount = isDiscount,
                isEnabled = isEnabled,
            )
        }
    }
}

/**
 * The four cases are discount and enabled with help, discount but disabled, no discount flag but a
 * higher original price, and long texts with seven-digit prices to test auto-sizing.
 */
@Composable
@Preview
private fun PaymentButtonSectionPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With showHelp true, this is the only case that draws the help icon.
        PaymentButtonSection(
            originalPrice = 12000,
            price = 9000,
            isDiscount = true,
            isEnabled = true,
            titleText = "오토바이 퀵 일반",
            subTitleText = "오늘, 00:00 내 배송 ∙ 초소형",
            showHelp = true,
            onClick = {},
            onHelpClick = {},
        )

        Divider(modifier = Modifier.height(18.dp))

        PaymentButtonSection(
            originalPrice = 12000,
            price = 9000,
            isDiscount = true,
            isEnabled = false,
            titleText = "오토바이 퀵 일반",
            subTitleText = "오늘, 00:00 내 배송 ∙ 초소형",
            showHelp = false,
            onClick = {},
            onHelpClick = {},
        )

        Divider(modifier = Modifier.height(18.dp))

        // isDiscount is false here, but 14000 is greater than 12000, so the struck-through
        // original price still shows and only the discount tag is left out.
        PaymentButtonSection(
            originalPrice = 14000,
            price = 12000,
            isDiscount = false,
            isEnabled = true,
            titleText = "오토바이 퀵 일반",
            subTitleText = "오늘, 00:00 내 배송 ∙ 초소형",
            showHelp = false,
            onClick = {},
            onHelpClick = {},
        )

        Divider(modifier = Modifier.height(18.dp))

        PaymentButtonSection(
            originalPrice = 1200000,
            price = 1100000,
            isDiscount = true,
            isEnabled = true,
            titleText = "오토바이 퀵 일반 라라라라",
            subTitleText = "오늘, 00:00 내 배송 ∙ 초소형 로로로로로로로로 구구 절절 구절주",
            showHelp = false,
            onClick = {},
            onHelpClick = {},
        )
    }
}

/**
 * Splits the row into two equal halves of weight 0.5 with a 12dp gap. The title and optional help
 * icon sit on the left, and the subtitle is right-aligned on the right. Both texts allow two lines
 * and can shrink down to 8sp before they end in an ellipsis.
 */
@Composable
private fun PaymentItemContent(
    title: String,
    subTitle: String,
    showHelp: Boolean,
    onHelpClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .weight(0.5f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaAutoSizeText(
                text = title,
                color = RenbezaTheme.colors.neutral1,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = RenbezaTheme.typography.body1B,
                minTextSize = 8.sp,
            )

            if (showHelp) {
                Spacer(modifier = Modifier.width(2.dp))
                // Gives the help icon its own remembered interaction source and an unbounded
                // ripple of radius 24dp, so the ripple can spread beyond the icon's bounds.
                // Role.Button marks it as a button for accessibility services.
                Box(modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 24.dp),
                    role = Role.Button,
                    onClick = onHelpClick,
                ),
                    contentAlignment = Alignment.Center) {
                    RenbezaImage(
                        resId = DrawableResources.ic_16_circle_question,
                        contentDescription = "상품 안내",
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        RenbezaAutoSizeText(
            text = subTitle,
            modifier = Modifier.weight(0.5f),
            color = RenbezaTheme.colors.neutral2,
            maxLines = 2,
            contentAlignment = Alignment.CenterEnd,
            overflow = TextOverflow.Ellipsis,
            style = RenbezaTheme.typography.body2,
            minTextSize = 8.sp,
        )
    }
}

/**
 * Builds the button label from an optional discount tag, an optional struck-through original price
 * and the formatted order price, laid out in a centered FlowRow so the parts can wrap.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PayButtonView(
    originalPrice: Int?,
    price: Int?,
    isDiscount: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // Without a price there is nothing to show, so the button content is left empty.
    if (price == null) {
        return
    }

    val context = LocalContext.current
    // True only when an original price exists and is strictly higher. For example, 12000 against
    // 9000 gives true, while 9000 against 9000 or a null original gives false. It does not depend
    // on isDiscount.
    val hasDiscountPrice = originalPrice != null && originalPrice > price

    //default 할인가
    val discountString = if (isDiscount) "할인가" else ""

    // The price is formatted with toMoneyFormatString and then placed into the order string
    // resource through the named argument "price".
    val orderString = format(
        LogisticsStringIds.logistics_order_form_payment_create_order,
        context,
        "price" to price.toMoneyFormatString()
    ).toString()

    //원가 삭선
    val originalPriceWon = originalPrice?.let {
        it.toKoreanWonString(context)
    }.toString()

    // The strikethrough marker text is added only when the struck-through price is actually drawn.
    val originalPriceString = if (hasDiscountPrice) {
        "${originalPriceWon} 삭선"
    } else {
        ""
    }

    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics {
                // clearAndSetSemantics replaces the semantics of every child with one description.
                // The three parts are joined with newlines, and an empty part still leaves its
                // newline in place.
                contentDescription = "${discountString}\n${orderString}\n${originalPriceString}"
            },
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center
    ) {
        if (isDiscount) {
            // takeIf gives null when the button is disabled, so the elvis operator picks the
            // disabled tag drawable. Its own description is null because the row description
            // already covers it.
            RenbezaImage(
                DrawableIds.tag_16_discount
                    .takeIf { isEnabled } ?: DrawableIds.tag_16_discount_disabled,
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
            )

            Spacer(modifier = Modifier.width(6.dp))
        }

        if (hasDiscountPrice) {
            // The original price is drawn with a line through it and dimmed to neutral5 when
            // disabled. It can shrink to 8sp on one line.
            RenbezaAutoSizeText(
                text = originalPriceWon,
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically),
                color = if (isEnabled) {
                    RenbezaTheme.colors.white3
                } else {
                    RenbezaTheme.colors.neutral5
                },
                textDecoration = TextDecoration.LineThrough,
                maxLines = 1,
                contentAlignment = Alignment.CenterEnd,
                style = RenbezaTheme.typography.body1,
                minTextSize = 8.sp,
            )

            Spacer(modifier = Modifier.width(2.dp))
        }

        // The order price label is bold and always present. It switches from primary2 to neutral5
        // when the button is disabled.
        RenbezaAutoSizeText(
            text = orderString,
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically),
            style = RenbezaTheme.typography.body1B,
            color = if (isEnabled) {
                RenbezaTheme.colors.primary2
            } else {
                RenbezaTheme.colors.neutral5
            },
            maxLines = 1,
            minTextSize = 8.sp,
        )
    }
}

/**
 * Placeholder shaped like the title row. The 140dp block sits in a weighted column that takes the
 * leftover width, which pushes the 110dp block to the right edge.
 */
@Composable
private fun SkeletonContent(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SkeletonBox(
                modifier = Modifier
                    .width(140.dp)
                    .height(22.dp)
            )
        }
        SkeletonBox(
            modifier = Modifier
                .width(110.dp)
                .height(22.dp)
        )
    }
}
