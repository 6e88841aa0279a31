/*
 * Renders a payment price summary as one Compose column: an optional coupon-discount row sits
 * above a total row, which holds a label, an optional struck-through original price and the total.
 * Every value comes from a single PriceSectionData. The coupon row formats a numeric amount from
 * the calculator result, while the total row shows strings that arrive already formatted. The
 * column replaces its children's semantics with one content description.
 */
package paymentdialog.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.payment.PriceSectionData
import app.ui.util.toMoneyFormatString
import app.compose2.fixedFontSize
import compose.widget.text.RenbezaAutoSizeText
import compose.widget.text.RenbezaText
import payment.tpoint.TPointCalculator
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
fun PriceSection(
    priceSectionData: PriceSectionData,
    modifier: Modifier = Modifier,
    showOriginalPrice: Boolean = true,
    showCouponDiscount: Boolean = false
) {
    // Accessibility reads the whole section as one description
    Column(modifier = modifier
        .semantics(mergeDescendants = true) { }
        .clearAndSetSemantics {
            // Child texts, including the struck-through original price and the coupon amount, are
            // not announced separately, so amountContentDesc must carry everything a listener
            // needs.
            contentDescription = priceSectionData.amountContentDesc
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The coupon row is off by default and is drawn only when the caller asks for it.
        if (showCouponDiscount) {
            val couponDiscountAmount = priceSectionData.calculatorResult.couponDiscountAmount
            Row(
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RenbezaText(
                    text = stringResource(id = StringIds.payment_setup_dialog_coupon_apply),
                    fontSize = 14.dp.fixedFontSize(),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2
                )

                // weight(1f) gives this text the width left after the label, aligned to the end.
                // The text shrinks down to 12sp before ellipsizing. The "-" prefix is added even
                // at zero, and the colour switches to primary1 only for amounts above 0.
                RenbezaAutoSizeText(
                    modifier = Modifier.weight(1f),
                    text = "-" + "${couponDiscountAmount.toMoneyFormatString()}원",
                    color = if (couponDiscountAmount > 0) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2,
                    contentAlignment = Alignment.CenterEnd,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    minTextSize = 12.sp
                )
            }
            // This gap exists only together with the coupon row, so the total row sits flush at
            // the top when no coupon row is shown.
            Spacer(modifier = Modifier.height(8.dp))
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaText(
                text = priceSectionData.totalAmountLabel,
                fontSize = 16.dp.fixedFontSize(),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B
            )

            // The fixed 12dp keeps a minimum gap after the label. The weighted spacer then absorbs
            // the leftover width, pushing both prices to the end of the row.
            Spacer(modifier = Modifier.width(12.dp))
            Spacer(modifier = Modifier.weight(1.0f))

            if (showOriginalPrice) {
                // The original price needs both the flag and a non-null text. Its 8dp spacer lives
                // inside let, so no stray gap remains when the price is absent.
                priceSectionData.originalPriceText?.let { originalPrice ->
                    RenbezaText(
                        text = originalPrice,
                        fontSize = 14.dp.fixedFontSize(),
                        color = RenbezaTheme.colors.neutral2,
                        textDecoration = TextDecoration.LineThrough,
                        style = RenbezaTheme.typography.body2
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }

            // This text has no weight, so it is measured before the weighted spacer and keeps its
            // width. It shrinks toward 12sp, then ellipsizes.
            RenbezaAutoSizeText(
                text = priceSectionData.totalAmountValue,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.headlineB,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minTextSize = 12.sp
            )


        }
    }
}

@Preview
@Composable
private fun PriceSectionPreview() {
    // showCouponDiscount is left at false here, so the 100 coupon amount is not drawn. The
    // original price "9,000원" does appear, because showOriginalPrice defaults to true.
    PriceSection(
        priceSectionData = PriceSectionData(
            totalAmountLabel = "결제예정금액",
            totalAmountValue = "2,000원",
            amountContentDesc = "결제예정금액 desc",
            discountValue = "0P / 1원",
            discountContentDesc = "할인금액 desc",
            originalPriceText = "9,000원",
            calculatorResult = TPointCalculator.CalculatorResult(
                couponDiscountAmount = 100,
                appliedTPointAmount = 0,
                resultAmount = TPointCalculator.Amount.FixedAmount(2000)
            ),
        )
    )
}
