/*
 * Renders one 40dp row of the payment setup dialog that shows whether points can be used, the
 * points held, the amount deducted and a use/cancel chip. Flags derived from PaymentSetupInfo pick
 * one of three trailing layouts: a read-only "use all" label when the payment method is the point
 * method, an amount-plus-balance column when points are supported, or an unusable label otherwise.
 * The whole row is exposed to accessibility as a single node with a computed description. The chip
 * changes no state itself; it reports the inverse of isPointUsed through onPointCheckedChange, so
 * the caller must feed the updated state back in.
 */
package paymentdialog.composable

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.stringResourceFormat
import app.payment.PaymentSetupInfo
import app.payment.PriceSectionData
import app.payment.mockPaymentSetupInfo
import app.paymentmethod.repository.FeatureSupport
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.image.RenbezaImage
import app.ui.util.toMoneyFormatString
import compose.widget.text.RenbezaText
import payment.tpoint.TPointCalculator.Amount.FixedAmount
import payment.tpoint.TPointCalculator.CalculatorResult
import payment4.UseStatus
import unnamed.RenbezaTheme

@Composable
fun PointSection(
    paymentSetupInfo: PaymentSetupInfo,
    priceSectionData: PriceSectionData,
    isPointApplied: Boolean,
    onPointCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val totalPoint = paymentSetupInfo.pointState.pointInfo.totalAvailableAmount
    val isPointEnable = paymentSetupInfo.isPointEnable()
    val isReadOnly = paymentSetupInfo.isPaymentMethodTPoint()
    // Read-only mode counts as in service even when isPointSupport() is false, so the icon, colors
    // and chip stay active for a point-method payment.
    val isPointServiceIn = paymentSetupInfo.isPointSupport() || isReadOnly
    // All three conditions must hold. For example, usePoint true with isPointEnable false gives
    // false, so the chip shows the use label and is disabled.
    val isPointUsed = isPointServiceIn && isPointEnable && paymentSetupInfo.pointState.usePoint

    val contentDescription = if (isPointServiceIn) {
        "샘플 포인트. ${totalPoint.toMoneyFormatString()} 포인트 보유"
    } else {
        // Only Support with a READY status yields the service-ready text. Any other status under
        // Support falls back to the same not-supported text as NotSupport.
        val usable = when (paymentSetupInfo.pointSupport) {
            FeatureSupport.NotSupport -> stringResource(StringIds.lib_pay_set_point_not_supported)
            FeatureSupport.Support -> {
                if ((paymentSetupInfo.pointState.pointInfo.pointEnabled == UseStatus.READY)) {
                    stringResource(StringIds.lib_pay_set_point_service_ready)
                } else {
                    stringResource(StringIds.lib_pay_set_point_not_supported)
                }
            }
        }
        "샘플 포인트.  ${usable}"
    }
    val iconSize = 14.dp
    val paddingSize = 4.dp
    val padding2Size = 12.dp
    // clearAndSetSemantics drops the semantics of the icon, texts and chip, so a screen reader
    // announces only the computed description for the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description is null because the row-level description already covers this icon.
        RenbezaImage(
            resId = if (isPointServiceIn) DrawableResources.ic_24_tpoint_small_on else DrawableResources.ic_24_tpoint_small_off,
            contentDescription = null,
        )
        Spacer(Modifier.width(paddingSize))
        RenbezaText(
            stringResource(StringIds.lib_pay_set_point),
            style = RenbezaTheme.typography.body2B,
            color = if (isPointServiceIn) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral4,
            fontSize = iconSize.fixedFontSize(),
        )
        // The weighted spacer takes all leftover width, pushing the trailing label or column and
        // the chip to the end of the row.
        Spacer(Modifier.weight(1f))
        // The read-only check comes first, so a point-method payment shows the use-all label even
        // when isPointSupport() is also true.
        if (isReadOnly) {
            RenbezaText(
                stringResource(StringIds.payment_setup_dialog_point_use_all),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
                fontSize = iconSize.fixedFontSize(),
            )
        } else if (paymentSetupInfo.isPointSupport()) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                // The deduction appears when points are applied or not in use, and the use prompt
                // appears only when points are in use but not yet applied. In the preview,
                // isPointApplied is true, so it shows "-" plus 7256 formatted plus "P".
                RenbezaText(
                    text = if (isPointApplied || !isPointUsed) {
                        "-" + priceSectionData.calculatorResult.appliedTPointAmount.toMoneyFormatString() + "P"
                    } else {
                        stringResource(StringIds.payment_setup_dialog_point_use)
                    },
                    style = RenbezaTheme.typography.body2,
                    color = if (isPointUsed) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral2,
                    fontSize = iconSize.fixedFontSize(),
                )
                Spacer(Modifier.height(paddingSize))
                // The balance is formatted into the string resource through the placeholder key
                // "n".
                RenbezaText(
                    fontSize = 12.dp.fixedFontSize(),
                    style = RenbezaTheme.typography.caption1,
                    text = stringResourceFormat(
                        StringIds.payment_setup_dialog_point_section_your_points,
                        arrayOf("n" to totalPoint.toMoneyFormatString()),
                    ),
                    color = RenbezaTheme.colors.neutral2,
                )
            }
        } else {
            // Reached when the payment method is not the point method and points are not
            // supported.
            RenbezaText(
                stringResource(StringIds.payment_setup_dialog_unusable),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral4,
                fontSize = iconSize.fixedFontSize(),
            )
        }
        // The chip appears only when points are in service, so the not-supported and unusable
        // states have no button.
        if (isPointServiceIn) {
            Spacer(Modifier.width(padding2Size))
            // The modifier order draws the border, clips the ripple to the same 4dp rounded shape,
            // and then pads inside the clickable area so the padding is also touchable.
            RenbezaText(
                text = if (isReadOnly || (isPointEnable && isPointUsed)) {
                    stringResource(StringIds.base_cancel)
                } else {
                    stringResource(StringIds.payment_setup_dialog_use)
                },
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.neutral5,
                        shape = RoundedCornerShape(4.dp),
                    ).clip(RoundedCornerShape(4.dp))
                    .clickable(enabled = isPointEnable) {
                        // This sends the negation of isPointUsed rather than isPointApplied, so
                        // the requested state follows the derived use flag. It fires only when
                        // isPointEnable is true.
                        onPointCheckedChange(!isPointUsed)
                    }.padding(
                        start = 8.dp,
                        top = 3.5.dp,
                        end = 8.dp,
                        bottom = 4.5.dp,
                    ),
                style = RenbezaTheme.typography.caption1,
                color = if (isPointEnable) RenbezaTheme.colors.neutral2 else RenbezaTheme.colors.neutral5,
                fontSize = padding2Size.fixedFontSize(),
            )
        }
    }
}

/**
 * The preview uses the mock setup info with 7256 points applied and isPointApplied true, so the
 * deduction text path is rendered.
 */
@Preview
@Composable
private fun PointSectionPreview() {
    PointSection(
        paymentSetupInfo = mockPaymentSetupInfo,
        priceSectionData = PriceSectionData(
            totalAmountLabel = "eum",
            totalAmountValue = "9,000원",
            amountContentDesc = "torquent",
            discountValue = "mutat",
            discountContentDesc = "euismod",
            originalPriceText = null,
            calculatorResult = CalculatorResult(
                couponDiscountAmount = 0L,
                appliedTPointAmount = 7256L,
                resultAmount = FixedAmount(100L),
            ),
        ),
        isPointApplied = true,
        onPointCheckedChange = {},
    )
}
