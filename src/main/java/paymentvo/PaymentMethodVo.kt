package paymentvo

/**
 * What the payment sheet shows for the selected payment method. With no method selected only the
 * "add payment method" text shows.
 */
data class PaymentMethodVo(
    val addPaymentMethodVisible: Boolean = true,
    val cardSymbolVisible: Boolean = false,
    val cardSymbol: CardSymbol? = null,
    val cardTextVisible: Boolean = false,
    val cardText: CharSequence = ""
)
