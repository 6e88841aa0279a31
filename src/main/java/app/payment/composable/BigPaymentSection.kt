/*
 * Draws a 56dp card that sums up the current payment choice, picking one of four layouts from the
 * state of a PaymentInfo. The layouts are a spinner while the info is null, an add-method prompt
 * when it has no payment methods, a select prompt when the choice is undetermined, and the
 * method's image and name otherwise. Every layout except the loading one sends onClick through a
 * throttled click on its inner row and marks that row as a button. Coupon and point badges on the
 * right follow the couponSupport and pointSupport flags and are built from the shared
 * CouponStateDiv and TPointStateDiv helpers.
 */
package app.payment.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import compose.widget.text.RenbezaText
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice.NormalPaymentChoice
import app.paymentmethod.repository.PaymentMethodChoice.UndeterminedPaymentChoice
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.image.RenbezaImage
import app.ui.util.toMoneyFormatString
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethod2.GlobalCardMethod
import payment4.PaymentProviders.PaymentMethod2.TPointMethod
import payment4.TPointState
import payment4.UseStatus
import payment4.getDefaultImageResId
import payment4.getDisplayText
import unnamed.RenbezaTheme
import java.time.ZonedDateTime

/**
 * 결제수단 section
 *
 * @param paymentInfo 결제수단 정보
 * @param onClick 결제수단 section 클릭 콜백
 * @param modifier 결제수단 section 외형 customize Modifier
 * @param pointAmount T포인트 금액
 * @param shape 결제수단 section 형태
 * @param elevation 결제수단 section elevation 수준
 * @param backgroundColor 결제수단 section background color
 * @param borderColor 결제수단 section border color
 * @param enabled 결제수단 section clickable 여부
 */
@Composable
internal fun BigPaymentSection(
    paymentInfo: PaymentInfo?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    pointAmount: Long = 0L,
    shape: Shape = RenbezaTheme.shapes.shape4,
    elevation: Dp = 0.dp,
    backgroundColor: Color = RenbezaTheme.colors.bg2,
    borderColor: Color = RenbezaTheme.colors.neutral6,
    enabled: Boolean = true
) {
    // The height is added once here so all four variants share the same 56dp height. The caller's
    // modifier comes first, so its own settings stay ahead of the height in the chain.
    val otherSectionModifier = modifier.height(height = 56.dp)

    // Branch order matters. The null test must come first so paymentInfo is smart-cast to non-null
    // in the later branches. The empty-methods test comes before the type tests, so an info with
    // no methods shows the add prompt whatever its paymentMethod holds. If no branch matches,
    // nothing is drawn.
    when {
        // The loading card takes no onClick, borderColor or enabled, so it cannot be tapped and
        // always uses its own fixed border.
        paymentInfo == null -> LoadingPaymentSection(otherSectionModifier, shape, elevation, backgroundColor)
        paymentInfo.isEmptyPaymentMethods -> {
            NullPaymentSection(
                onClick = onClick,
                modifier = otherSectionModifier,
                shape = shape,
                elevation = elevation,
                backgroundColor = backgroundColor,
                paymentInfo = paymentInfo,
                enabled = enabled
            )
        }
        paymentInfo.paymentMethod is UndeterminedPaymentChoice -> {
            // pointAmount and borderColor are not passed here. The select prompt always uses the
            // primary1 border defined in UndeterminedPaymentSection.
            UndeterminedPaymentSection(paymentInfo, onClick, otherSectionModifier, shape, elevation, backgroundColor, enabled)
        }
        paymentInfo.paymentMethod is NormalPaymentChoice -> {
            // This is the only variant that receives pointAmount and the caller's borderColor.
            NormalPaymentSection(paymentInfo, onClick, otherSectionModifier, pointAmount,
                shape, elevation, backgroundColor, borderColor, enabled)
        }
    }
}

/**
 * Shows the coupon label, with a check icon before it and a primary1 tint when checked, or
 * neutral3 without the icon otherwise. clearAndSetSemantics drops the icon and text semantics and
 * puts one fixed description in their place, with a suffix added only when checked. A screen
 * reader therefore reads this fixed phrase rather than the localized label.
 */
@Composable
private fun CouponStateDiv(
    checked: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.clearAndSetSemantics {
            this.contentDescription = buildString {
                append("쿠폰")
                if (checked) append(" 사용")
            }
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (checked) {
            RenbezaImage(
                resId = DrawableResources.ic_16_check_on,
                contentDescription = null,
                modifier = Modifier.padding(end = 2.dp),
            )
        }
        RenbezaText(
            text = stringResource(StringIds.base_coupon),
            color = if (checked) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2
        )
    }
}

/**
 * Shows a centred 24dp spinner inside a card with a fixed neutral6 border. The empty
 * clearAndSetSemantics block removes the spinner's semantics, so nothing is announced while the
 * info loads.
 */
@Composable
private fun LoadingPaymentSection(
    modifier: Modifier = Modifier,
    shape: Shape = RenbezaTheme.shapes.shape4,
    elevation: Dp = 0.dp,
    backgroundColor: Color = RenbezaTheme.colors.bg2
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics { },
        shape = shape,
        backgroundColor = backgroundColor,
        border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
        elevation = elevation
    ) {
        Box(
            modifier = Modifier.padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 3.dp)
        }
    }
}

/**
 * Shows the chosen method's image and display name, then badges that depend on whether the method
 * is a T point method, then an arrow when enabled. interactionSource defaults to one remembered
 * per composition, so its pressed state survives recomposition and drives the ripple on the row.
 */
@Composable
private fun NormalPaymentSection(
    paymentInfo: PaymentInfo,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    pointAmount: Long = 0,
    shape: Shape = RenbezaTheme.shapes.shape4,
    elevation: Dp = 0.dp,
    backgroundColor: Color = RenbezaTheme.colors.bg2,
    borderColor: Color = RenbezaTheme.colors.neutral6,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember {MutableInteractionSource()}
) {
    // If the chosen method resolves to null, the composable returns early and draws nothing, not
    // even the card outline.
    val method = paymentInfo.paymentMethod() ?: return
    val context = LocalContext.current

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        backgroundColor = backgroundColor,
        border = BorderStroke(1.dp, borderColor),
        elevation = elevation
    ) {
        // The click handling sits on the Row inside the Card, and the padding comes after it. As a
        // result the ripple and the touch area cover the padded content area.
        Row(
            modifier = Modifier
                .throttledClickable(
                    enabled = enabled,
                    onClick = onClick,
                    interactionSource = interactionSource,
                    indication = ripple()
                )
                .padding(vertical = 16.dp)
                .padding(start = 16.dp, end = 12.dp)
                .semantics { role = Role.Button },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A non-blank displayImageUrl is used when there is one. Otherwise an ExternalMethod
            // falls back to its smallImage, and any other method falls back to the default
            // drawable for its type. Either a string or a resource id can therefore reach the
            // image request.
            val imageUrl = when (method) {
                is ExternalMethod -> method.displayImageUrl.ifBlank { method.smallImage }
                else -> method.displayImageUrl.ifBlank { method.type.getDefaultImageResId() }
            }
            // The error and placeholder images are both the type's default drawable. The same
            // image shows while loading and after a failed load.
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .error(method.type.getDefaultImageResId())
                .placeholder(method.type.getDefaultImageResId())
                .build()

            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier.size(30.dp, 20.dp)
            )
            // weight(1f) gives the name all the width left over, which pushes the badges and arrow
            // to the right edge. A long name is cut to one line with an ellipsis.
            RenbezaText(
                text = method.getDisplayText(context).toString(),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                color = RenbezaTheme.colors.neutral1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.body1
            )
            Row(verticalAlignment = Alignment.Top) {
                // For a T point method, the pointSupport flag is not consulted. Only couponSupport
                // and pointAmount decide which badges appear.
                val isTPoint = method is TPointMethod

                if (isTPoint) {
                    // The coupon badge is checked when the info reports the coupon as applied.
                    if (paymentInfo.couponSupport == FeatureSupport.Support) {
                        CouponStateDiv(
                            paymentInfo.isCouponApplied(),
                            Modifier.alignByBaseline()
                        )
                    }
                    // The separator and the auto-refill text appear only for a positive amount.
                    // With pointAmount 0, the default, at most the coupon badge is drawn.
                    if (pointAmount > 0) {
                        RenbezaText(
                            text = "|",
                            color = RenbezaTheme.colors.neutral5,
                            style = RenbezaTheme.typography.body2,
                            modifier = Modifier
                                .alignByBaseline()
                                .padding(horizontal = 8.dp)
                                .clearAndSetSemantics { }
                        )
                        // The "n" placeholder in the format resource is filled with pointAmount in
                        // money format.
                        RenbezaText(
                            text = StringIds.lib_pay_point_auto_refill_format.stringResourceFormat(
                                "n" to pointAmount.toMoneyFormatString(),
                            ),
                            color = RenbezaTheme.colors.primary1,
                            style = RenbezaTheme.typography.body2,
                            modifier = Modifier.alignByBaseline()
                        )
                    }

                } else when {
                    // These are the three supported/not-supported pairs for coupons and points.
                    // Any other pair, such as both NotSupport, matches no branch and leaves the
                    // badge row empty. Here the checked state comes from isCouponApplied and
                    // isPointApplied.
                    paymentInfo.couponSupport == FeatureSupport.Support && paymentInfo.pointSupport == FeatureSupport.NotSupport -> {
                        CouponStateDiv(
                            paymentInfo.isCouponApplied(),
                            Modifier.alignByBaseline()
                        )
                    }
                    paymentInfo.couponSupport == FeatureSupport.NotSupport && paymentInfo.pointSupport == FeatureSupport.Support -> {
                        // The point badge shows the total available amount from the T point info,
                        // not the pointAmount parameter.
                        TPointStateDiv(
                            paymentInfo.isPointApplied(),
                            paymentInfo.tPoint.pointInfo.totalAvailableAmount,
                            Modifier.alignByBaseline()
                        )
                    }
                    paymentInfo.couponSupport == FeatureSupport.Support && paymentInfo.pointSupport == FeatureSupport.Support -> {
                        CouponStateDiv(
                            paymentInfo.isCouponApplied(),
                            Modifier.alignByBaseline()
                        )
                        // The separator's semantics are cleared so a screen reader skips the bar
                        // character and reads only the two badges.
                        RenbezaText(
                            text = "|",
                            color = RenbezaTheme.colors.neutral5,
                            style = RenbezaTheme.typography.body2,
                            modifier = Modifier
                                .alignByBaseline()
                                .padding(horizontal = 8.dp)
                                .clearAndSetSemantics { }

                        )
                        TPointStateDiv(
                            paymentInfo.isPointApplied(),
                            paymentInfo.tPoint.pointInfo.totalAvailableAmount,
                            Modifier.alignByBaseline()
                        )
                    }
                }
            }
            // The arrow is drawn only when enabled, so a disabled section shows no arrow. The add
            // and select sections always draw it.
            if (enabled) RenbezaImage(
                resId = DrawableResources.ic_16_arrow_right_big,
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
    }
}

/**
 * Prompts the user to add a payment method, with a primary1 border and label. paymentInfo is
 * nullable and defaults to null, and only affects whether badges are drawn. Badges here are always
 * unchecked, since no method is chosen that could have a coupon or points applied.
 */
@Composable
private fun NullPaymentSection(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RenbezaTheme.shapes.shape4,
    elevation: Dp = 0.dp,
    backgroundColor: Color = RenbezaTheme.colors.bg2,
    paymentInfo: PaymentInfo? = null,
    enabled: Boolean = true
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        backgroundColor = backgroundColor,
        border = BorderStroke(1.dp, RenbezaTheme.colors.primary1),
        elevation = elevation
    ) {
        // Unlike NormalPaymentSection, no interactionSource or indication is passed here, so the
        // click feedback comes from throttledClickable's own defaults.
        Row(
            modifier = Modifier
                .throttledClickable(enabled = enabled, onClick = onClick)
                .padding(vertical = 16.dp)
                .padding(start = 16.dp, end = 12.dp)
                .semantics { role = Role.Button },
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaImage(
                resId = DrawableResources.ic_24_add_blue,
                contentDescription = null,
            )
            RenbezaText(
                text = stringResource(StringIds.base_add_payment_method),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
                color = RenbezaTheme.colors.primary1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.body1
            )

            // With a null info the badge row is skipped entirely, leaving just the icon, label and
            // arrow.
            if (paymentInfo != null) {
                Row(verticalAlignment = Alignment.Top) {
                    // This follows the same three-way choice as NormalPaymentSection, with every
                    // badge forced to unchecked.
                    when {
                        paymentInfo.couponSupport == FeatureSupport.Support && paymentInfo.pointSupport == FeatureSupport.NotSupport -> {
                            CouponStateDiv(
                                false,
                                Modifier.alignByBaseline()
                            )
                        }
                        paymentInfo.couponSupport == FeatureSupport.NotSupport && paymentInfo.pointSupport == FeatureSupport.Support -> {
                            TPointStateDiv(
                                false,
                                paymentInfo.tPoint.pointInfo.totalAvailableAmount,
                                Modifier.alignByBaseline()
                            )
                        }
                        paymentInfo.couponSupport == FeatureSupport.Support && paymentInfo.pointSupport == FeatureSupport.Support -> {
                            CouponStateDiv(
                                false,
                                Modifier.alignByBaseline()
                            )
                            RenbezaText(
                                text = "|",
                                color = RenbezaTheme.colors.neutral5,
                                style = RenbezaTheme.typography.body2,
                                modifier = Modifier
                                    .alignByBaseline()
                                    .padding(horizontal = 8.dp)
                                    .clearAndSetSemantics { }

                            )
                            TPointStateDiv(
                                false,
                                paymentInfo.tPoint.pointInfo.totalAvailableAmount,
                                Modifier.alignByBaseline()
                            )
                        }
                    }
                }
            }
            RenbezaImage(
                resId = DrawableResources.ic_16_arrow_right_big,
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
    }
}

/**
 * Shows the point badge in one of two forms. When checked, it shows a check icon and the point
 * label in primary1 with no amount. When unchecked, it shows the label followed by the amount in
 * money format and a "P" suffix, in neutral3. The spoken description uses the raw Long, so 1500 is
 * read from the unformatted digits even where the visible text groups them. A suffix is added only
 * when checked.
 */
@Composable
private fun TPointStateDiv(
    checked: Boolean,
    pointAmount: Long,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.clearAndSetSemantics {
            this.contentDescription = buildString {
                // pointAmount is inserted unformatted here, unlike the visible text below, which
                // uses toMoneyFormatString.
                append("보유한 예시 포인트 ${pointAmount}원")
                if (checked) append(" 사용")
            }
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // In the checked form the amount is hidden on screen but is still included in the spoken
        // description.
        if (checked) {
            RenbezaImage(
                resId = DrawableResources.ic_16_check_on,
                contentDescription = null,
                modifier = Modifier.padding(end = 2.dp),
            )
            RenbezaText(
                text = stringResource(StringIds.lib_pay_point),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body2
            )
        } else {
            RenbezaText(
                text = "${stringResource(StringIds.lib_pay_point)} ${pointAmount.toMoneyFormatString()}P",
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2
            )
        }
    }
}

/**
 * Prompts the user to pick a payment method when the choice is undetermined. It has no method
 * image, only the select title, which takes the remaining width. Badges here are always unchecked.
 * The border and the arrow are fixed, so this card ignores borderColor and draws the arrow even
 * when disabled.
 */
@Composable
private fun UndeterminedPaymentSection(
    paymentInfo: PaymentInfo,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RenbezaTheme.shapes.shape4,
    elevation: Dp = 0.dp,
    backgroundColor: Color = RenbezaTheme.colors.bg2,
    enabled: Boolean = true
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        backgroundColor = backgroundColor,
        border = BorderStroke(1.dp, RenbezaTheme.colors.primary1),
        elevation = elevation
    ) {
        Row(
            modifier = Modifier
                .throttledClickable(enabled = enabled, onClick = onClick)
                .padding(vertical = 16.dp)
                .padding(start = 16.dp, end = 12.dp)
                .semantics { role = Role.Button },
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaText(
                text = stringResource(StringIds.base_payment_select_title),
                modifier = Modifier.weight(1f),
                color = RenbezaTheme.colors.primary1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.body1
            )
            Row(verticalAlignment = Alignment.Top) {
                // This is the same coupon and point choice as the other sections. With the checked
                // flag fixed to false, the point badge always shows the formatted available
                // amount.
                when {
                    paymentInfo.couponSupport == FeatureSupport.Support && paymentInfo.pointSupport == FeatureSupport.NotSupport -> {
                        CouponStateDiv(
                            false,
                            Modifier.alignByBaseline()
                        )
                    }
                    paymentInfo.couponSupport == FeatureSupport.NotSupport && paymentInfo.pointSupport == FeatureSupport.Support -> {
                        TPointStateDiv(
                            false,
                            paymentInfo.tPoint.pointInfo.totalAvailableAmount,
                            Modifier.alignByBaseline()
                        )
                    }
                    paymentInfo.couponSupport == FeatureSupport.Support && paymentInfo.pointSupport == FeatureSupport.Support -> {
                        CouponStateDiv(
                            false,
                            Modifier.alignByBaseline()
                        )
                        RenbezaText(
                            text = "|",
                            color = RenbezaTheme.colors.neutral5,
                            style = RenbezaTheme.typography.body2,
                            modifier = Modifier
                                .alignByBaseline()
                                .padding(horizontal = 8.dp)
                                .clearAndSetSemantics { }

                        )
                        TPointStateDiv(
                            false,
                            paymentInfo.tPoint.pointInfo.totalAvailableAmount,
                            Modifier.alignByBaseline()
                        )
                    }
                }
            }
            RenbezaImage(
                resId = DrawableResources.ic_16_arrow_right_big,
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
    }
}
