/*
 * Pairs the chosen payment method's type, name and image URL with a list of typed payment amounts.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingPaymentInfoDto(
    val payment_method: PaymentMethodDto,
    val payments: List<PaymentsDto>
) {
    data class PaymentMethodDto(
        val type: String,
        val name: String,
        val image_url: String
    )

    /**
     * Only type may be null here; type_label, amount and method are always present.
     */
    data class PaymentsDto(
        val type: String?,
        val type_label: String,
        val amount: Long,
        val method: String
    )
}
