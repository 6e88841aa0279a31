package app.payment

import payment.tpoint.TPointCalculator.CalculatorResult

/**
 * 금액 섹션 렌더링 데이터
 */
data class PriceSectionData(
    val totalAmountLabel: String,
    val totalAmountValue: String,
    val amountContentDesc: String,
    val discountValue: String,
    val discountContentDesc: String,
    val originalPriceText: String?,
    val calculatorResult: CalculatorResult
)
