/*
 * Pairs a provider type with its available services and caution texts.
 */
package payment4

import payment4.PaymentProviders.PaymentMethodType2

data class PaymentMethodInfo(
    val providerType: PaymentMethodType2,
    val availableServices: List<String>,
    val cautions: List<String>,
)
