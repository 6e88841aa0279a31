package presentation.pass.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.payment.composable.BigPaymentSection
import app.ui.util.FormatUtils
import com.brisavik.newbike.domain.model.BikePaymentInfo
import compose.widget.text.RenbezaText
import payment.tpoint.TPointCalculatorImpl
import unnamed.RenbezaTheme

// Payment selection section: the payment method, the pass price and coupon discount rows
// (only when a coupon is applied) and the paid amount row.
@Composable
fun PaymentSelectSection(
    bikePaymentInfo: BikePaymentInfo?,
    passPrice: Int,
    couponDiscount: Int?,
    paidAmount: Int,
    onClickPayment: () -> Unit,
    modifier: Modifier = Modifier
) {
    // FormatUtils.toKoreanWonString needs the context to format amounts.
    val context = LocalContext.current
    val paymentInfo = bikePaymentInfo?.paymentInfo

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The refill amount is calculated from paidAmount, the amount actually charged, not from
        // passPrice. It falls back to 0 when there is no payment info.
        BigPaymentSection(
            paymentInfo = paymentInfo,
            tPointRefillAmt = bikePaymentInfo?.paymentInfo?.getTPointRefillAmt(paidAmount, TPointCalculatorImpl()) ?: 0L,
            onClickPayment = onClickPayment
        )

        Spacer(Modifier.height(20.dp))

        // Both conditions must hold. If a coupon is applied but couponDiscount is null, the price
        // and discount rows are skipped and only the paid amount row shows.
        if (paymentInfo?.isCouponApplied() == true && couponDiscount != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the label take the leftover width, which pushes the amount to
                // the right edge of the row.
                RenbezaText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(BikeStringIds.bike_pass_price),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral2
                )
                RenbezaText(
                    text = FormatUtils.toKoreanWonString(passPrice, context),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral1
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RenbezaText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(BikeStringIds.bike_coupon_discount),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral2
                )
                // The minus sign is added here, so couponDiscount is passed as the size of the
                // discount, without its own sign.
                RenbezaText(
                    text = "-${FormatUtils.toKoreanWonString(couponDiscount, context)}",
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral1
                )
            }
            // This gap sits inside the coupon branch, so the extra 10dp before the paid amount row
            // appears only when the coupon rows do.
            Spacer(modifier = Modifier.height(10.dp))
        }

        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            RenbezaText(
                modifier = Modifier.weight(1f),
                text = stringResource(BikeStringIds.bike_pass_paid_amound),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral1
            )
            RenbezaText(
                text = FormatUtils.toKoreanWonString(paidAmount, context),
                style = RenbezaTheme.typography.headlineB,
                color = RenbezaTheme.colors.primary1
            )
        }
    }
}
