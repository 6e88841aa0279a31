package app.payment5

import payment.tpoint.TPointCalculator
import payment4.PaymentInfo

/**
 * PaymentAmountVo fields default to null, empty or zero, so PaymentAmountVo() alone is valid.
 */
data class PaymentVo(
    // 결제수단
    val paymentMethodVo: PaymentMethodVo,
    val paymentInfo: PaymentInfo?,

    val paymentAmountVo: PaymentAmountVo,

    // 결제하수 수정 가능/불가능 유무 T: 수정 가능, F: 수정 불가능
    val paymentSelectable: Boolean,

    // 결제수단 유효 여부 T:유효, F:유효하지 않음
    val paymentValid: Boolean,

    // IsEmptyPayment
    val isEmptyPayment: Boolean,

    // paymentTiaraType
    val paymentTiaraType: String?
) {
    // paymentAmountVo
    data class PaymentAmountVo(
        // total Amount
        val totalAmount: Int? = null,

        // 할인 전 금액
        val noDiscountAmount: Int? = null,

        // 계산 결과
        val calculatorResult: TPointCalculator.CalculatorResult? = null,

        // detailAmounts
        val detailAmounts: List<DetailAmount> = emptyList(),

        // 결제가격에 할인이 사용되었는기 여부
        val hasDiscount: Boolean = false,

        // 전체 할인 가격
        val totalDiscountAmount: Int = 0
    )

    /**
     * Both amount fields are display text, not numbers, so nothing here sums them.
     */
    data class DetailAmount(
        val titleText: String,
        val amountText: String,
        val isDiscount: Boolean  // 할인 항목 여부
    )

    // 실제 충전 가격
    data class PaymentMethodVo(
        val refillAmount: Long = 0
    )

}
