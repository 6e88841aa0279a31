package payment

/**
 * A payment method as the splyt billing errors name it: only its kind is read there.
 */
class PaymentMethod2 private constructor() {

    /** CARD for cards (and anything unknown), PHONE_PAYMENT for phone billing ("PHONE"). */
    enum class PaymentMethodType {
        CARD,
        PHONE_PAYMENT,
    }
}
