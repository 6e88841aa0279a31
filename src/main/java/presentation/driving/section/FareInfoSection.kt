/*
 * Renders a fare breakdown from a list of payments: one labelled row per payment, a dashed
 * divider, and a total row whose value is the sum of every payment amount. Amounts and the total
 * are formatted with toKoreanWonString using the current Context. Below the total, a rounded box
 * holds two caution lines, and an outlined button passes taps to the caller through
 * onFareInfoClick. The section holds no state of its own beyond the remembered total.
 */
package presentation.driving.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.coupon.Payment
import app.coupon.PaymentMethodType
import app.ui.image.RenbezaImage
import app.ui.util.toKoreanWonString
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import renbeza.button.RenbezaButtons
import evvenia.DashedSingleLine
import app.resources8.StringIds
import resources.DrawableResources
import resources.StringResources
import unnamed.RenbezaTheme

/**
 * Lays out rows in the same order as deposits; an empty list shows only the title, divider, a
 * total of zero, the caution box and the button.
 */
@Composable
fun FareInfoSection(
    deposits: List<Payment>,
    onFareInfoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once here because toKoreanWonString needs a Context for every amount and
    // for the total.
    val ctx = LocalContext.current
    // The sum is a plain fold starting at 0L and is recomputed only when the deposits list
    // changes. In the preview, 3976 + 724 + 400 + 0 gives 5100, and the zero coupon adds nothing.
    // Each amount is added with its own sign, and a Long sum that overflows wraps around.
    val total = remember(deposits) { deposits.fold(0L) { acc, d -> acc + d.amount } }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RenbezaText(
            text = stringResource(StringResources.splyt_expected_price_dialog_title),
            modifier = Modifier.padding(vertical = 9.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )


        // Each payment gets one row with its typeLabel on the left and its value on the right.
        deposits.forEach { d ->
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                RenbezaText(
                    text = d.typeLabel,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                )
                // The weighted spacer takes up the free width, which pushes the value to the right
                // edge of the row.
                Spacer(Modifier.weight(1f))
                // The pending text replaces the number only when both conditions hold: the amount
                // is exactly 0 and the method is COUPON or T_POINT. A zero CARD payment still
                // shows a formatted zero, and a non-zero coupon shows its amount.
                if (
                    d.amount == 0L &&
                    listOf(PaymentMethodType.COUPON, PaymentMethodType.T_POINT).contains(d.method)
                ) {
                    RenbezaText(
                        text = stringResource(StringResources.splyt_driving_payment_info_pending_apply_price),
                        color = RenbezaTheme.colors.primary1,
                        style = RenbezaTheme.typography.body2
                    )
                } else {
                    RenbezaText(
                        text = d.amount.toKoreanWonString(ctx).toString(),
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2
                    )
                }

            }
            // The 4dp gap follows every row, including the last one, so the space above the
            // divider is 4dp plus the 8dp below.
            Spacer(Modifier.height(4.dp))
        }

        Spacer(Modifier.height(8.dp))
        // The dashed 1dp line separates the itemised rows from the total.
        DashedSingleLine(
            modifier = Modifier.fillMaxWidth().height(1.dp),
            color = RenbezaTheme.colors.neutral5,
        )
        Spacer(Modifier.height(12.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            RenbezaText(
                text = stringResource(StringIds.lib_pay_set_estimated_amt),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body2
            )
            Spacer(Modifier.weight(1f))
            // Shows the remembered fold result, so rows shown as pending still count toward it
            // with their zero amount.
            RenbezaText(
                text = total.toKoreanWonString(ctx).toString(),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body1B
            )
        }

        Spacer(Modifier.height(16.dp))

        // The inner column draws the rounded background before its padding is applied, so the
        // 16dp/12dp inset falls inside the coloured area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = RenbezaTheme.colors.bg,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                RenbezaImage(DrawableResources.ic_fare_caution_dot, null)
                Spacer(Modifier.width(6.dp))
                RenbezaText(
                    text = stringResource(StringResources.splyt_driving_price_info_description_1),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.caption1
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                RenbezaImage(DrawableResources.ic_fare_caution_dot, null)
                Spacer(Modifier.width(6.dp))

                // The second caution string goes through toStyledText with StyleDecorator.Bold
                // before display, while the first is shown as plain text.
                val annotatedMessage =
                    stringResource(StringResources.splyt_driving_price_info_description_2).toStyledText(
                        StyleDecorator.Bold
                    )

                RenbezaText(
                    text = annotatedMessage,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.caption1
                )
            }
        }

        Spacer(Modifier.height(12.dp))

        // The section does no navigation itself; the lambda only forwards the tap to
        // onFareInfoClick.
        RenbezaButtons.OutlinedH52(
            onClick = { onFareInfoClick() },
            modifier = Modifier.fillMaxWidth()
        ) {
            RenbezaText(
                text = stringResource(StringResources.splyt_driving_price_info),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body1B
            )
        }
    }
}

// 프리뷰
@Composable
@Preview(showBackground = true)
private fun Preview() {
    // Three card rows plus a zero-amount COUPON row, so the preview shows both the
    // formatted-amount branch and the pending branch, with a total of 5100.
    val deposits = listOf(
        Payment(null, "운행요금", 3976L, PaymentMethodType.CARD),
        Payment(null, "현지 연동/중개 수수료", 724L, PaymentMethodType.CARD),
        Payment(null, "플랫폼 이용료", 400L, PaymentMethodType.CARD),
        Payment(null, "쿠폰", 0L, PaymentMethodType.COUPON)
    )
    FareInfoSection(deposits = deposits, onFareInfoClick = {})
}
