/*
 * Draws one selectable row of a ride product list in Jetpack Compose. The row shows an icon loaded
 * asynchronously from the product's image URL, the name with an optional tag, a fare, and a
 * description line that can include the pickup ETA. The caller owns the selection state: the row
 * only reads isSelected and reports taps through onSelect, or through onDetailClick for the info
 * icon. When the row is selected and the payment info reports an applied point or coupon, the fare
 * becomes a highlighted estimate and the product's actual fare appears below it in bold. The row
 * is fixed at 88dp tall, and horizontal weights give spare width to the name and description
 * blocks.
 */
package app.call.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import app.model.GrabProduct
import payment4.PaymentInfo
import app.ui.util.toDurationStringForHoursMin
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.compose2.stringResourceFormat
import compose.widget.text.RenbezaAutoSizeText
import compose.widget.text.RenbezaMiddleEllipsisAutoSizeText
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import app.resources8.DrawableResources
import com.kakao.taxi.R
import unnamed.RenbezaTheme

/**
 * isShow only controls whether the row accepts taps, since the row is drawn either way.
 * estimatedFare is read only in the selected-with-discount case and falls back to the product's
 * actualFare when it is null.
 */
@Composable
fun GrabProductSection(
    grabProduct: app.model.GrabProduct,
    paymentInfo: PaymentInfo?,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    isShow: Boolean = true,
    estimatedFare: Long? = null,
    onSelect: (GrabProduct) -> Unit = {},
    onDetailClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // Read only for screenWidthDp, which decides whether the tag label fits.
    val configuration = LocalConfiguration.current
    val typography = RenbezaTheme.typography
    val color = RenbezaTheme.colors

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(88.dp)
            .clickable(enabled = isShow) { onSelect(grabProduct) }
            .padding(horizontal = 14.dp)
            .semantics(mergeDescendants = false) {
                role = Role.Button
                selected = isSelected
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Size.ORIGINAL asks Coil for the image at its source dimensions instead of the 44dp
        // layout size, and ContentScale.Fit then scales it down. The icon is decorative, so it has
        // no content description.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(grabProduct.imageUrl)
                    .size(Size.ORIGINAL)
                    .build()
            ),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .size(44.dp)
        )

        Spacer(modifier = Modifier.width(16.dp))

        // The weight gives this text column all the width left after the icon and the 16dp spacer.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This row takes the width the price block does not need. The name uses weight(1f,
                // fill = false), so it can shrink to make room but never stretches, and the tag
                // therefore sits right after the name instead of being pushed to the end.
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.weight(1f)) {
                    RenbezaAutoSizeText(
                        text = grabProduct.name,
                        style = typography.body1,
                        color = color.neutral1,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        minTextSize = 12.sp,
                        modifier = Modifier.weight(1f, fill = false)
                    )
                    // The tag label is shown only on screens at least 360dp wide
                    if (configuration.screenWidthDp >= 360) {
                        // A null tag label draws nothing, and its 6dp spacer is skipped as well.
                        grabProduct.productTagLabel?.let {
                            Spacer(
                                modifier = Modifier
                                    .width(6.dp)
                            )
                            Text(
                                modifier = Modifier
                                    .background(
                                        color = color.neutral5,
                                        shape = RoundedCornerShape(4.dp)
                                    )
                                    .padding(horizontal = 5.dp, vertical = 1.dp),
                                text = it,
                                color = color.neutral2,
                                style = typography.caption2,
                            )
                        }
                    }
                    // Keeps at least 8dp between the name block and the price.
                    Spacer(
                        modifier = Modifier
                            .width(8.dp)
                    )
                }
                // IntrinsicSize.Max sizes the price block to its content, so the weighted name row
                // beside it cannot squeeze the fare.
                Row(Modifier.width(IntrinsicSize.Max), verticalAlignment = Alignment.CenterVertically) {
                    // The info icon appears only on the selected row. Its own clickable, with an
                    // unbounded ripple and a remembered interaction source, handles taps on the
                    // icon and calls onDetailClick.
                    if (isSelected) {
                        Image(
                            painter = painterResource(DrawableResources.ic_16_info_black),
                            contentDescription = "상품 자세히보기",
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(bounded = false),
                                    onClick = { onDetailClick() }
                                )
                                .semantics(mergeDescendants = false) {
                                    role = Role.Button
                                }
                        )
                        Spacer(
                            modifier = Modifier
                                .width(2.dp)
                        )
                    }
                    // The safe calls compared with == true treat a null paymentInfo as having
                    // nothing applied. For example, a selected row with a coupon and a null
                    // estimatedFare formats actualFare into the highlight string and styles it
                    // with colour and bold. In every other case the plain string always uses
                    // actualFare and ignores estimatedFare.
                    val priceText: AnnotatedString =
                        if (isSelected && (paymentInfo?.isPointApplied() == true || paymentInfo?.isCouponApplied() == true)) {
                            stringResourceFormat(
                                R.string.splyt_estimate_price_highlight,
                                "expected_fare" to (estimatedFare ?: grabProduct.actualFare).toMoneyFormatString()
                            ).toStyledText(StyleDecorator.ColorHighlight, StyleDecorator.Bold)
                        } else {
                            AnnotatedString(
                                stringResourceFormat(
                                    R.string.splyt_estimate_price,
                                    "expected_fare" to grabProduct.actualFare.toMoneyFormatString()
                                )
                            )
                        }
                    RenbezaText(
                        text = priceText,
                        color = color.neutral1,
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        style = typography.body1
                    )
                }
            }

            // Vertical gap between the name line and the description line.
            Spacer(
                modifier = Modifier
                    .height(2.dp)
            )

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The weight gives the description whatever width the original-fare text on the
                // right leaves over.
                Row(
                    modifier = Modifier
                        .weight(1f),
                    verticalAlignment =  Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Null parts are dropped before joining, so a product without a pickup ETA
                    // shows only its description, and two null parts give an empty string. The ETA
                    // is also dropped when toDurationStringForHoursMin returns null. The
                    // description's width is capped at 186dp.
                    RenbezaMiddleEllipsisAutoSizeText(
                        text = listOfNotNull(
                            grabProduct.description,
                            grabProduct.pickupEta?.let { it.toInt().toDurationStringForHoursMin(context)?.toString() }
                        ).joinToString(" ∙ "),
                        color = color.neutral2,
                        maxLines = 2,
                        style = typography.body2,
                        minTextSize = 12.sp,
                        modifier = Modifier.weight(1f, fill = false).widthIn(max = 186.dp)
                    )

                    // Keeps 8dp between the description and the original fare.
                    Spacer(
                        modifier = Modifier
                            .width(8.dp)
                    )
                }
                // This repeats the priceText condition, so the actual fare in won appears exactly
                // when the highlighted estimate is shown above it. Changing one condition without
                // the other would show a discount with no original fare beside it, or an original
                // fare with no discount.
                if (isSelected && (paymentInfo?.isPointApplied() == true || paymentInfo?.isCouponApplied() == true)) {
                    Text(
                        text = ("**" + grabProduct.actualFare.toKoreanWonString(context) + "**")
                            .toStyledText(StyleDecorator.Bold),
                        Modifier.width(IntrinsicSize.Max),
                        color = color.neutral3,
                        style = typography.body2,
                    )
                }
            }
        }
    }
}
