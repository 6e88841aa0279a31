package com.kakao.t.library.payment

/**
 * The payment methods the user has registered, in the order the server lists them.
 */
data class PaymentMethodSource(val methods: List<PaymentMethod>) {
    data class PaymentMethod(val name: CharSequence)
}
