/*
 * Renders the ride's payment section: a heading, then one rounded row with the chosen payment
 * method's logo (loaded from its URL) and name, followed by check-marked notes about which
 * discounts apply. Two remembered flags, derived from the PaymentInfo deposits, decide which notes
 * appear. The notes are collected into a list on each composition and laid out in order, with thin
 * vertical dividers between them.
 */
package presentation.driving.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.coupon.PaymentInfo
import app.coupon.PaymentMethodType
import app.model.Currency
import app.resources8.DrawableResources
import image.DecacornImage
import coil.compose.rememberAsyncImagePainter
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import resources.StringResources

@Composable
fun PaymentSection(
    paymentInfo: PaymentInfo,
    modifier: Modifier = Modifier
) {
    // Keyed on deposits, so the list is rescanned only when that value changes; an empty deposits
    // list gives false.
    val isCouponApplied = remember(paymentInfo.deposits) {
        paymentInfo.deposits.any { it.method == PaymentMethodType.COUPON }
    }
    // A T point deposit only counts when the payment method itself is not T point
    val haveTPoint = remember(paymentInfo.deposits, paymentInfo.paymentMethod.type) {
        // For example, a T_POINT payment method with a T_POINT deposit gives false, so no point
        // note is shown.
        paymentInfo.paymentMethod.type != PaymentMethodType.T_POINT &&
                paymentInfo.deposits.any { it.method == PaymentMethodType.T_POINT }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RenbezaText(
            text = stringResource(StringResources.splyt_driving_payment_method),
            modifier = Modifier.padding(vertical = 9.dp),
            style = RenbezaTheme.typography.body1B,
            color = RenbezaTheme.colors.neutral1
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = RenbezaTheme.colors.bg,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 16.dp, vertical = 14.dp)
            , verticalAlignment = Alignment.CenterVertically
            , horizontalArrangement = Arrangement.Start
        ) {
            // The painter is remembered and fetches the image URL asynchronously; a null
            // contentDescription leaves the logo out of accessibility, while the name text next to
            // it is still read.
            Image(
                painter = rememberAsyncImagePainter(model = paymentInfo.paymentMethod.imageUrl),
                contentDescription = null,
                modifier = Modifier.size(width = 30.dp, height = 20.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            RenbezaText(
                text = paymentInfo.paymentMethod.name,
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral1
            )
            // The weighted spacer takes the leftover width and pushes the notes to the row's right
            // end.
            Spacer(modifier = Modifier.weight(1F))

            // The three conditions exclude one another, so the list holds zero, one or two
            // messages; with neither flag set it is empty and nothing is drawn after the spacer.
            // buildList takes an inline lambda, which is why the composable stringResource can be
            // called inside it.
            val applyMessages = buildList<String> {
                if (isCouponApplied && !haveTPoint) {
                    add(stringResource(StringResources.splyt_driving_payment_info_coupon_only_apply))
                }
                if (!isCouponApplied && haveTPoint) {
                    add(stringResource(StringResources.splyt_driving_payment_info_point_only_apply))
                }
                // When both apply, the coupon and point notes are two separate entries, coupon
                // first, not one combined text.
                if (isCouponApplied && haveTPoint) {
                    add(stringResource(StringResources.splyt_driving_payment_info_coupon_apply))
                    add(stringResource(StringResources.splyt_driving_payment_info_point_apply))
                }
            }
            applyMessages.forEachIndexed { index, message ->
                DecacornImage(
                    imageRes = DrawableResources.ic_16_check_black,
                    contentDescription = null
                )
                RenbezaText(
                    text = message,
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral1
                )
                // Dividers go only between messages: with two messages, index 0 gets one and index
                // 1, the lastIndex, does not; a single message gets none.
                if (index != applyMessages.lastIndex) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .size(width = 1.dp, height = 12.dp)
                            .background(RenbezaTheme.colors.neutral5)
                    )
                }
            }

        }
    }
}
