/*
 * Produces the visible text and the spoken content description for a point calculator result on
 * the payment setup screen, each returned as a pair. The display type decides whether real
 * numbers, zeros, a hyphen or nothing are shown. The amount function formats a single value or a
 * "low~high" range. The discount function picks a coupon-only or a coupon-plus-point template,
 * depending on isPaymentMethodTPoint.
 */
package app.payment.extensions

import app.payment.PaymentSetupConfig
import app.payment.PaymentSetupInfo
import payment.tpoint.TPointCalculator
import app.resources8.StringIds
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import app.util.StringProvider

internal fun TPointCalculator.CalculatorResult.getAmountTextAndContentDescription(
    resourceProvider: StringProvider,
    calculatorDisplayType: PaymentSetupConfig.CalculatorDisplayType
): Pair<CharSequence, String> {
    // The chosen raw text is wrapped in the price format resource by the let below, whatever the
    // display type.
    val amountText = when (calculatorDisplayType) {
        PaymentSetupConfig.CalculatorDisplayType.NORMAL, PaymentSetupConfig.CalculatorDisplayType.FIXED_PRICE -> {
            when (val resultAmount = resultAmount) {
                is TPointCalculator.Amount.FixedAmount -> {
                    resultAmount.amount.toMoneyFormatString()
                }

                is TPointCalculator.Amount.RangedAmount -> {
                    // Ranged amounts show both ends, so a range 9000..10000 becomes the formatted
                    // 9000 and 10000 joined by a tilde.
                    resultAmount.amount.first.toMoneyFormatString() + "~" + resultAmount.amount.last.toMoneyFormatString()
                }
            }
        }

        // HYPHENATION and NO_SHOW both put a hyphen into the price format, so the amount line is
        // never blank, unlike the discount line.
        PaymentSetupConfig.CalculatorDisplayType.HYPHENATION,
        PaymentSetupConfig.CalculatorDisplayType.NO_SHOW -> {
            "-"
        }
    }.let {
        resourceProvider.getString(StringIds.lib_pay_set_price_format).format(
            "n" to it
        )
    }


    // The description reuses the formatted amountText, and only FIXED_PRICE gets a different
    // prefix.
    return amountText to run {
        val prefix = if (calculatorDisplayType == PaymentSetupConfig.CalculatorDisplayType.FIXED_PRICE) {
            "결제금액 "
        } else {
            "예상결제금액 "
        }

        prefix + amountText
    }
}

internal fun TPointCalculator.CalculatorResult.getDiscountTextAndContentDescription(
    resourceProvider: StringProvider,
    info: PaymentSetupInfo,
    calculatorDisplayType: PaymentSetupConfig.CalculatorDisplayType,
): Pair<CharSequence, String> {
    val discountText = when (calculatorDisplayType) {
        PaymentSetupConfig.CalculatorDisplayType.NORMAL, PaymentSetupConfig.CalculatorDisplayType.FIXED_PRICE -> {
            // When isPaymentMethodTPoint is true, only the coupon amount fills the template.
            // Otherwise a second template also takes the applied point amount under "p".
            if (info.isPaymentMethodTPoint()) {
                // Amounts are negated before formatting so they read as deductions, e.g.
                // couponDiscountAmount 2000 is shown as the formatted -2000.
                val discountText = resourceProvider.getString(StringIds.lib_pay_set_price_format).format(
                    "n" to (-couponDiscountAmount).toMoneyFormatString()
                )

                val description =
                    "할인내역. ${(-couponDiscountAmount).toMoneyFormatString()} 쿠폰사용."

                discountText to description
            } else {
                val discountText = resourceProvider.getString(StringIds.lib_pay_set_point_price_format).format(
                    "n" to (-couponDiscountAmount).toMoneyFormatString(),
                    "p" to (-appliedTPointAmount).toMoneyFormatString()
                )

                val description =
                    "할인내역. ${(-appliedTPointAmount).toMoneyFormatString()} 포인트 사용, ${
                        (-couponDiscountAmount).toMoneyFormatString()
                    } 쿠폰사용."

                discountText to description
            }
        }

        // HYPHENATION puts zeros into the same templates rather than a hyphen, so the description
        // keeps the same shape.
        PaymentSetupConfig.CalculatorDisplayType.HYPHENATION -> {
            if (info.isPaymentMethodTPoint()) {
                val discountText = resourceProvider.getString(StringIds.lib_pay_set_price_format).format(
                    "n" to 0
                )

                val description =
                    "할인내역. 0 쿠폰사용."

                discountText to description
            } else {
                val discountText = resourceProvider.getString(StringIds.lib_pay_set_point_price_format).format(
                    "n" to 0,
                    "p" to 0
                )
                val description =
                    "할인내역. 0 포인트 사용, 0 쿠폰사용."

                discountText to description
            }
        }

        // NO_SHOW leaves the visible text empty, while the description still carries its fixed
        // label.
        PaymentSetupConfig.CalculatorDisplayType.NO_SHOW -> "" to "할인내역"
    }


    return discountText
}
