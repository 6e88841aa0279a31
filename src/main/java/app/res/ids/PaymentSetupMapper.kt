/*
 * Turns payment setup data into the price section shown during setup. The calculator runs once,
 * and its result supplies the discount and total texts along with their content descriptions. The
 * display type then decides the total label and whether the original price is shown.
 */
package app.res.ids

import app.payment.PaymentSetupConfig
import app.payment.PaymentSetupInfo
import app.payment.PriceSectionData
import app.payment.extensions.getAmountTextAndContentDescription
import app.payment.extensions.getDiscountTextAndContentDescription
import app.payment.getVisibleCalculatedPrice
import app.resources8.StringIds
import app.util.StringProvider
import payment.tpoint.TPointCalculator

/**
 * Returns the texts as Strings plus the raw calculator result, so callers can read the amounts
 * without running the calculator again.
 */
fun buildPaymentSetupUiModel(
    paymentSetupInfo: PaymentSetupInfo,
    calculator: TPointCalculator,
    resourceProvider: StringProvider,
    paymentSetupConfig: PaymentSetupConfig
): PriceSectionData {
    val calculatorResult = paymentSetupInfo.getCalculatorResult(calculator)
    val (discountText, discountContentDesc) = calculatorResult.getDiscountTextAndContentDescription(
        resourceProvider, paymentSetupInfo,
        paymentSetupConfig.calculatorDisplayType
    )
    val (amountText, amountContentDesc) = calculatorResult.getAmountTextAndContentDescription(
        resourceProvider, paymentSetupConfig.calculatorDisplayType
    )
    val resultAmount = calculatorResult.resultAmount
    // The original price is shown only when the display type makes the calculated price visible,
    // the result is a fixed amount and the original price is higher. For example, an original
    // 10000 against a fixed 8000 yields the won text for 10000, while a fixed 10000 or a non-fixed
    // result yields null. The is check smart-casts resultAmount so that its amount can be read.
    val originalPriceText =
        if (getVisibleCalculatedPrice(paymentSetupConfig.calculatorDisplayType) &&
            resultAmount is TPointCalculator.Amount.FixedAmount &&
            paymentSetupInfo.originPrice > resultAmount.amount) {
            // 할인이 적용된 금액을 그대로 결제해야 할 경우, 원래의 상품 가격을 보여줍니다.
            resourceProvider.getKoreanWonString(amount = paymentSetupInfo.originPrice).toString()
        } else {
            null
        }

    // Only FIXED_PRICE gets the fixed-amount label; every other display type falls through to the
    // estimated label.
    val paymentSectionLabel = if (paymentSetupConfig.calculatorDisplayType ==
        PaymentSetupConfig.CalculatorDisplayType.FIXED_PRICE) {
        resourceProvider.getString(StringIds.lib_pay_set_fixed_amt)
    } else {
        resourceProvider.getString(StringIds.lib_pay_set_estimated_amt)
    }

    return PriceSectionData(
        totalAmountLabel = paymentSectionLabel,
        totalAmountValue = amountText.toString(),
        amountContentDesc = amountContentDesc,
        discountValue = discountText.toString(),
        discountContentDesc = discountContentDesc,
        originalPriceText = originalPriceText,
        calculatorResult = calculatorResult
    )
}
