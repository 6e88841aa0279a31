package paymentdialog.composable

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.payment.extensions.getDiscountText
import app.resources.R
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import payment.Coupon
import unnamed.RenbezaTheme
import java.time.Instant

@Composable
fun CouponSection(
    coupon: Coupon?,
    amount: Long,
    isFixed: Boolean,
    modifier: Modifier = Modifier,
    coupons: List<Coupon> = emptyList(),
    usable: Boolean = true,
    onClick: () -> Unit = {},
) {
    val context = LocalContext.current

    // Order matters: an unusable section shows the not-supported text even when a coupon is
    // selected, and a selected coupon wins over an empty list.
    val text = when {
        !usable -> stringResource(R.string.lib_pay_set_coupon_not_supported)
        coupon != null -> "${coupon.getDiscountText(context, amount, !isFixed)} 쿠폰 사용"
        coupons.isEmpty() -> stringResource(R.string.lib_pay_set_coupon_empty)
        else -> stringResource(R.string.lib_pay_set_no_useable_coupon)
    }

    val a11yText =
        "쿠폰. $text"

    // With three coupons this reads "쿠폰함 . 3개 쿠폰 보유."; an empty list gets the register label.
    val a11yButtonText =
        if (coupons.isEmpty())
            stringResource(R.string.lib_pay_set_register)
        else
            "쿠폰함 . ${coupons.size}개 쿠폰 보유."

    // Unlike text, this checks the list before the selection, so a selected coupon's discount
    // shows only if some coupon in the list is usable. Otherwise it falls back to the not-use
    // label.
    val trailing = when {
        !usable -> stringResource(R.string.payment_setup_dialog_unusable)
        coupons.isEmpty() -> stringResource(R.string.lib_pay_set_coupon_empty)
        !coupons.any { it.isUsable } -> stringResource(R.string.payment_setup_dialog_coupon_no_applicable)
        else -> coupon?.getDiscountText(context, amount, !isFixed)?.toString()
            ?: stringResource(R.string.payment_setup_dialog_coupon_not_use)
    }

    // The row is announced as one node reading a11yText; clearAndSetSemantics replaces whatever
    // its children would announce.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics { contentDescription = a11yText },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        RenbezaImage(
            drawableRes = if (usable)
                R.drawable.ic_24_coupon_small_on
            else
                R.drawable.ic_24_coupon_small_off,
            contentDescription = null,
        )
        Spacer(Modifier.width(4.dp))
        RenbezaText(
            text = stringResource(R.string.lib_pay_set_coupon),
            color = if (usable) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral4,
            fontSize = 14.dp.fixedFontSize(),
            style = RenbezaTheme.typography.body2B,
        )
        // The weighted spacer pushes the trailing text and button to the end edge.
        Spacer(Modifier.weight(1f))

        RenbezaText(
            text = trailing,
            modifier = Modifier,
            color = when {
                !usable -> RenbezaTheme.colors.neutral4
                // The primary colour appears only when the section is usable and a coupon is
                // selected.
                coupon != null -> RenbezaTheme.colors.primary1
                else -> RenbezaTheme.colors.neutral2
            },
            fontSize = 14.dp.fixedFontSize(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2,
        )
        // The change button and its onClick exist only while usable, so onClick is never triggered
        // otherwise.
        if (usable) {
            Spacer(Modifier.width(12.dp))
            RenbezaText(
                text = stringResource(R.string.base_main_change),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.neutral5,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(
                        onClick = onClick
                    )
                    .semantics(mergeDescendants = false) {
                        this.contentDescription = a11yButtonText
                    }
                    .padding(start = 8.dp, end = 8.dp, top = 3.5.dp, bottom = 4.5.dp),

                color = RenbezaTheme.colors.neutral2,
                fontSize = 12.dp.fixedFontSize(),
                maxLines = 1,
                style = RenbezaTheme.typography.caption1,
            )
        }
    }
}

@Preview
@Composable
private fun CouponSectionPreview() {
    val coupon = Coupon(
        "asdasd",
        "쿠폰 테스트",
        true,
        "테스트테스트테스트테스트",
        Coupon.Discount.AmountDiscount(5000),
        Instant.MAX
    )
    CouponSection(
        coupon = coupon,
        amount = 1000,
        isFixed = true,
        coupons = listOf(coupon),
        usable = true,
        onClick = {}
    )
}
