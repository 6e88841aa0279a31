package paymentvo

/**
 * The amounts of the payment sheet as display texts. totalAmount is the amount before coupon and
 * points (the most the order can cost), which getTotalAmount returns. The constructor names it
 * originAmount, as a property named totalAmount would clash with getTotalAmount on the JVM.
 */
data class PaymentAmountVo(
    val originAmount: Long = 0L,
    val discountAmountVisible: Boolean = false,
    val discountAmountText: CharSequence = "",
    val surchargeTextVisible: Boolean = false,
    val surchargeText: CharSequence = "",
    val aiPriceTextColor: Int? = null,
    val aiPriceAmountText: CharSequence = "",
    val hasFleetLoadingOption: Boolean = false
) {
    fun getTotalAmount(): Long = originAmount
}
