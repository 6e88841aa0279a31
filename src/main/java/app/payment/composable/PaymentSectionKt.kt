/*
 * Renders a fixed 48dp payment row and picks one of four layouts from a nullable PaymentInfo: a
 * loading row when it is null, an add-method prompt when it has no methods, a select prompt for an
 * undetermined choice, or the chosen method's image and name. Each clickable layout sends its tap
 * through throttledClickable to the caller's onClick and uses the interaction source handed down
 * from PaymentSection. Each clickable layout also adds CouponAndPointDiv, which reads
 * couponSupport, pointSupport and the method type to decide whether to show coupon status, a point
 * balance or an auto-refill amount. The preview functions at the end build fixed PaymentInfo
 * values for the tooling previews.
 */
package app.payment.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import compose.widget.text.RenbezaText
import java.time.ZonedDateTime
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import com.kakao.taxi.R
import app.ui.util.toMoneyFormatString
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import unnamed.RenbezaTheme
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.TPointUser
import payment4.TPointState
import payment4.UseStatus
import payment4.getDefaultImageResId
import payment4.getDisplayText

/**
 * Chooses the layout in this order: null, then isEmptyPaymentMethods, then the subtype of
 * paymentMethod. Only NormalPaymentSection receives amount. The other layouts call
 * CouponAndPointDiv with its default of 0, so the auto-refill text can appear only on the normal
 * layout. When paymentInfo is non-null and not empty but its choice is neither of the two checked
 * subtypes, nothing is emitted.
 */
@Composable
fun PaymentSection(
    paymentInfo: PaymentInfo?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    amount: Long = 0,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Applying the height once here gives every branch, including loading, the same 48dp height,
    // so the row keeps its size when data arrives.
    val finalModifier = modifier.height(48.dp)
    // A null paymentInfo is shown as loading, and this check comes first so the later branches can
    // read its fields directly.
    if (paymentInfo == null) {
        LoadingPaymentSection(modifier = finalModifier)
    } else if (paymentInfo.isEmptyPaymentMethods) {
        EmptyPaymentSection(
            paymentInfo = paymentInfo,
            onClick = onClick,
            enabled = enabled,
            modifier = finalModifier,
            interactionSource = interactionSource
        )
    } else {
        if (paymentInfo.paymentMethod is PaymentMethodChoice.UndeterminedPaymentChoice) {
            UndeterminedPaymentSection(
                paymentInfo = paymentInfo,
                onClick = onClick,
                enabled = enabled,
                modifier = finalModifier,
                interactionSource = interactionSource
            )
        } else if (paymentInfo.paymentMethod is PaymentMethodChoice.NormalPaymentChoice) {
            NormalPaymentSection(
                paymentInfo = paymentInfo,
                onClick = onClick,
                enabled = enabled,
                modifier = finalModifier,
                interactionSource = interactionSource,
                amount = amount,
            )
        }
    }
}

@Composable
private fun CouponAndPointDiv(
    paymentInfo: PaymentInfo,
    modifier: Modifier = Modifier,
    amount: Long = 0,
) {
    // paymentMethod() can return null, which is why the non-point branches below also require
    // paymentMethod != null before they show anything as applied.
    val paymentMethod = paymentInfo.paymentMethod()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // When the method itself is TPointMethod, the point balance label is never drawn and
        // pointSupport is not consulted. Only coupon status and the optional auto-refill amount
        // appear.
        if (paymentMethod is PaymentMethod2.TPointMethod) {
            if (paymentInfo.couponSupport == FeatureSupport.Support) {
                CouponStateDiv(paymentInfo.isCouponApplied(), Modifier.alignByBaseline())
            }
            // The divider and refill text both depend on amount. For example, 20000 is formatted
            // with toMoneyFormatString and put into the "n" placeholder of the format string,
            // while 0 or a negative value hides both.
            if (amount > 0) {
                // The divider is only visual; clearAndSetSemantics with an empty block keeps
                // screen readers from reading the bar character.
                RenbezaText(
                    "|", style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral5,
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(horizontal = 8.dp)
                        .clearAndSetSemantics { },
                )
                RenbezaText(
                    text = stringResourceFormat(
                        R.string.lib_pay_point_auto_refill_format,
                        arrayOf<Pair<String, Any>>("n" to amount.toMoneyFormatString())
                    ),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body2,
                    modifier = Modifier.alignByBaseline(),
                )
            }
        } else {
            // Three support combinations are handled: coupon only, point only, or both. When
            // neither flag is Support, or any other pairing occurs, the Row stays empty.
            if (paymentInfo.couponSupport == FeatureSupport.Support && paymentInfo.pointSupport == FeatureSupport.NotSupport) {
                // Applied state also needs a resolved method, so an applied coupon still shows as
                // unapplied when paymentMethod() is null.
                CouponStateDiv(paymentInfo.isCouponApplied() && paymentMethod != null, Modifier.alignByBaseline())
            } else if (paymentInfo.couponSupport == FeatureSupport.NotSupport && paymentInfo.pointSupport == FeatureSupport.Support) {
                // The balance shown is totalAvailableAmount from tPoint.pointInfo, not the payment
                // amount.
                TPointStateDiv(paymentInfo.isPointApplied() && paymentMethod != null, paymentInfo.tPoint.pointInfo.totalAvailableAmount, Modifier.alignByBaseline())
            } else if (paymentInfo.couponSupport == FeatureSupport.Support && paymentInfo.pointSupport == FeatureSupport.Support) {
                CouponStateDiv(paymentInfo.isCouponApplied() && paymentMethod != null, Modifier.alignByBaseline())
                RenbezaText(
                    "|", style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral5,
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(horizontal = 8.dp)
                        .clearAndSetSemantics { },
                )
                TPointStateDiv(paymentInfo.isPointApplied() && paymentMethod != null, paymentInfo.tPoint.pointInfo.totalAvailableAmount, Modifier.alignByBaseline())
            }
        }
    }
}

/**
 * clearAndSetSemantics replaces the semantics of the icon and text with one description, so a
 * screen reader announces the state as a single phrase. The use suffix is appended only when
 * isApplied is true.
 */
@Composable
private fun CouponStateDiv(
    isApplied: Boolean,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier.clearAndSetSemantics {
        contentDescription = buildString {
            append("쿠폰")
            if (isApplied) append(" 사용")
        }
    }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // The check icon appears only when applied, and the label colour switches between primary1
        // and neutral3 to match.
        if (isApplied) {
            Image(
                painterResource(id = R.drawable.ic_16_check_on),
                contentDescription = null,
                modifier = Modifier.padding(end = 2.dp),
            )
        }
        RenbezaText(
            stringResource(R.string.base_coupon),
            color = if (isApplied) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2
        )
    }
}

/**
 * When applied, the row shows the check icon and the bare point label. Otherwise it shows the
 * label followed by the money-formatted balance and a "P" suffix. For point = 5000, that is the
 * label, then toMoneyFormatString(5000), then "P".
 */
@Composable
private fun TPointStateDiv(
    isApplied: Boolean,
    point: Long,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.clearAndSetSemantics {
            contentDescription = buildString {
                // The spoken description uses the raw Long value of point, not the money-formatted
                // text that is displayed.
                append("보유한 누리 포인트 ${point}원")
                if (isApplied) append(" 사용")
            }
        }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        if (isApplied) {
            Image(
                painterResource(id = R.drawable.ic_16_check_on),
                contentDescription = null,
                modifier = Modifier.padding(end = 2.dp),
            )
            RenbezaText(
                stringResource(R.string.lib_pay_point),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body2
            )
        } else {
            RenbezaText(
                "${stringResource(R.string.lib_pay_point)} ${point.toMoneyFormatString()}P",
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2
            )
        }

    }
}

/**
 * Always shows the add icon, label, coupon or point area and trailing arrow. Unlike
 * NormalPaymentSection, the arrow stays visible even when enabled is false.
 */
@Composable
private fun EmptyPaymentSection(
    paymentInfo: PaymentInfo,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .throttledClickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = enabled,
                onClick = { onClick() },
            )
            .padding(horizontal = 20.dp, vertical = 14.dp)
            .semantics {
                role = Role.Button
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painterResource(id = R.drawable.ic_24_add_blue),
            contentDescription = null
        )
        // weight(1f) gives the label whatever width is left after the trailing items. With
        // maxLines = 1 and Ellipsis, a long label is cut off instead of pushing the arrow out.
        RenbezaText(
            text = stringResource(id = R.string.base_add_payment_method),
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Called without amount, so the refill text never shows in this layout.
        CouponAndPointDiv(paymentInfo)
        Image(
            painterResource(id = R.drawable.ic_16_arrow_right),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp),
        )
    }
}

/**
 * Not clickable. The fixed spoken description replaces the visible loading text for accessibility
 * services.
 */
@Composable
private fun LoadingPaymentSection(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics { contentDescription = "결제 정보를 불러오는 중입니다." }
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RenbezaText(
            text = stringResource(id = R.string.base_loading_payment_method),
            modifier = Modifier.padding(start = 8.dp),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
    }
}

@Composable
private fun NormalPaymentSection(
    paymentInfo: PaymentInfo,
    amount: Long,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // With no resolved method, the function returns before emitting anything, so not even the 48dp
    // row is drawn.
    val paymentMethod = paymentInfo.paymentMethod() ?: return

    // The context is needed both to build the Coil ImageRequest and for getDisplayText.
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .throttledClickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = enabled,
                onClick = { onClick() },
            )
            .padding(horizontal = 20.dp, vertical = 14.dp)
            .semantics {
                role = Role.Button
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = ImageRequest.Builder(context).apply {
                // The image source is displayImageUrl when it is not blank. Otherwise an
                // ExternalMethod falls back to its smallImage and every other method falls back to
                // the default drawable id for its type, which Coil accepts as data too.
                data(
                    if (paymentMethod is PaymentMethod2.ExternalMethod) {
                        paymentMethod.displayImageUrl.ifBlank {
                            paymentMethod.smallImage
                        }
                    } else {
                        paymentMethod.displayImageUrl.ifBlank {
                            paymentMethod.type.getDefaultImageResId()
                        }
                    }
                )
                // Error and placeholder both use the type's default drawable, so a pending or
                // failed URL load shows the same fallback image.
                error(paymentMethod.type.getDefaultImageResId())
                placeholder(paymentMethod.type.getDefaultImageResId())
            }.build(),
            contentDescription = null,
            modifier = Modifier.size(30.dp, 20.dp),
        )
        RenbezaText(
            text = paymentMethod.getDisplayText(context).toString(),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // This is the only layout that passes amount through, so it is the only one where
        // TPointMethod can show the refill text.
        CouponAndPointDiv(paymentInfo, amount = amount)
        // The arrow is hidden when the row is disabled. Empty and undetermined rows always show
        // it.
        if (enabled) {
            Image(
                painterResource(id = R.drawable.ic_16_arrow_right),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp),
            )
        }
    }
}

/**
 * Shows a select prompt in place of a method name, with the same throttled click and Button role
 * as the other clickable rows. Its CouponAndPointDiv always gets the default amount of 0.
 */
@Composable
private fun UndeterminedPaymentSection(
    paymentInfo: PaymentInfo,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .throttledClickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = enabled,
                onClick = { onClick() },
            )
            .padding(horizontal = 20.dp, vertical = 14.dp)
            .semantics {
                role = Role.Button
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RenbezaText(
            text = stringResource(id = R.string.base_payment_select_title),
            modifier = Modifier.weight(1f),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.body2,
            overflow = TextOverflow.Ellipsis
        )
        CouponAndPointDiv(paymentInfo)
        Image(
            painterResource(id = R.drawable.ic_16_arrow_right),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp),
        )
    }
}

/**
 * This preview passes card data whose isEmptyPaymentMethods is false straight into
 * EmptyPaymentSection, skipping the selection done by PaymentSection.
 */
@Preview
@Composable
private fun EmptyPaymentSectionPreview() {
    RenbezaTheme {
        EmptyPaymentSection(
            paymentInfo = previewShinhanCardPayment(),
            onClick = {},
            enabled = true,
        )
    }
}

@Preview
@Composable
private fun LoadingPaymentSectionPreview() {
    RenbezaTheme {
        LoadingPaymentSection()
    }
}

@Preview
@Composable
private fun NormalPaymentSectionPreview() {
    RenbezaTheme {
        // Uses card data with no coupon, so the coupon label should render in its unapplied style.
        NormalPaymentSection(paymentInfo = previewShinhanCardPayment(), amount = 0L, onClick = {}, enabled = true)
    }
}

@Preview
@Composable
private fun NormalPaymentSectionWithCouponPreview() {
    RenbezaTheme {
        // copy swaps only the coupon field and keeps the card method and support flags from the
        // base card data.
        NormalPaymentSection(
            paymentInfo = previewShinhanCardPayment().copy(coupon = previewCouponPayment()),
            amount = 0L,
            onClick = {},
            enabled = true
        )
    }
}

@Preview
@Composable
private fun NormalPaymentSectionWithGlobalCardPreview() {
    RenbezaTheme {
        // GlobalCardMethod is not an ExternalMethod, so with a blank displayImageUrl the image
        // falls back to the type's default drawable.
        NormalPaymentSection(paymentInfo = previewForeignCardPayment(), amount = 0L, onClick = {}, enabled = true)
    }
}

@Preview
@Composable
private fun NormalPaymentSectionWithTPointPreview() {
    RenbezaTheme {
        // amount is 0 here, so the auto-refill text is hidden even though autoChargeUnitAmount
        // is 20000 in this data.
        NormalPaymentSection(paymentInfo = previewTPointPayment(), amount = 0L, onClick = {}, enabled = true)
    }
}

@Preview
@Composable
private fun UndeterminedPaymentSectionPreview() {
    RenbezaTheme {
        // Reuses the card data, but UndeterminedPaymentSection shows only the select prompt and
        // the coupon/point area, so the card name and image never appear.
        UndeterminedPaymentSection(paymentInfo = previewShinhanCardPayment(), onClick = {}, enabled = true)
    }
}

/**
 * The point user has no available amount, so the point state in this preview shows 0.
 */
private fun previewShinhanCardPayment() : PaymentInfo {
    // Both support flags are Support and the method is not TPointMethod, so CouponAndPointDiv
    // takes its both-supported branch: coupon, divider, then point state.
    return PaymentInfo(
        paymentMethod = PaymentMethodChoice.NormalPaymentChoice(
            paymentMethod = PaymentMethod2.KakaoPayCardMethod(id = "", name = "신한카드", valid = true, displayMethodNameMessage = "preview 신한카드", displayImageUrl = "", imgUrl = null, bgColor = null, corpDisplayName = "", cardCorpName = "")
        ),
        isEmptyPaymentMethods = false, coupon = null, tPoint = TPointState(
            usePoint = false, pointInfo = previewPointUser(autoChargeUnitAmount = 0L),
        ), couponSupport = FeatureSupport.Support, pointSupport = FeatureSupport.Support)
}

/**
 * Every amount except autoChargeUnitAmount is zero. CouponAndPointDiv reads only
 * totalAvailableAmount from this object, never autoChargeUnitAmount.
 */
private fun previewPointUser(autoChargeUnitAmount: Long) = TPointUser(
    userId = "", userStatus = TPointUser.UserStatus.NORMAL, usePointPreset = false, policy = TPointUser.Policy(minAmount = 0L, maxAmount = 0L, unitAmount = 0L),
    paymentAvailableAmount = 0L, pointEnabled = UseStatus.ENABLED, unitAmount = 0L, totalAvailableAmount = 0L, minAmount = 0L, autoChargeUnitAmount = autoChargeUnitAmount
)

/**
 * A fixed amount discount of 1000, attached through copy by the coupon preview.
 */
private fun previewCouponPayment() : Coupon2 {
    return Coupon2(id = "123", name = "test coupon", enabled = true, description = "test", discount = Coupon2.Discount.AmountDiscount(1000), expiredAt = ZonedDateTime.parse("2099-01-01T00:00:00.000Z").toInstant())
}

/**
 * Mirrors the card preview's coupon and point settings but uses a GlobalCardMethod, so only the
 * image and name path differ.
 */
private fun previewForeignCardPayment() : PaymentInfo {
    return PaymentInfo(
        paymentMethod = PaymentMethodChoice.NormalPaymentChoice(paymentMethod = PaymentMethod2.GlobalCardMethod(
            id = "", valid = true, displayMethodNameMessage = "preview 비자 해외카드", displayImageUrl = "", imgUrl = null, name = "preview 비자 해외카드", bgColor = null, corpDisplayName = "Visa", autoPayStatusName = "", cardNo = "4321")),
        isEmptyPaymentMethods = false, coupon = null, tPoint = TPointState(
            usePoint = false, pointInfo = previewPointUser(autoChargeUnitAmount = 0L),
        ), couponSupport = FeatureSupport.Support, pointSupport = FeatureSupport.Support)
}

/**
 * Because the method is TPointMethod, CouponAndPointDiv takes its first branch and shows only the
 * coupon state, even though pointSupport is Support here.
 */
private fun previewTPointPayment() : PaymentInfo {
    return PaymentInfo(
        paymentMethod = PaymentMethodChoice.NormalPaymentChoice(paymentMethod = PaymentMethod2.TPointMethod(
            id = "", name = "TPoint", displayMethodNameMessage = "preview TPoint", displayImageUrl = "", imgUrl = null, bankName = "누리뱅크", bankAccount = "111111111111")),
        coupon = null, isEmptyPaymentMethods = false,
        tPoint = TPointState(usePoint = false, pointInfo = previewPointUser(autoChargeUnitAmount = 20000L)), couponSupport = FeatureSupport.Support, pointSupport = FeatureSupport.Support)
}
