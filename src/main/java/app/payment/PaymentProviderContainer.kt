/*
 * Groups the payment providers, a Kakao Pay readiness flag and the payment method groups into one
 * value.
 */
package app.payment

import payment4.PaymentMethodGroup
import payment4.PaymentProviders

data class PaymentProviderContainer(
    val providers: PaymentProviders,
    val isReadyToConnectKakaoPay: Boolean,
    val paymentGroupList: List<PaymentMethodGroup>,
)
