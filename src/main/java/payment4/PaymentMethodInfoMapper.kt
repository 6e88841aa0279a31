/*
 * Flattens a remote payment-methods info DTO into per-provider entries in a fixed order: T-point,
 * card, phone, PayPal and global card are always added, then TCARD only when the DTO includes it.
 * Each entry copies the provider's service and caution lists unchanged.
 */
package payment4

import payment4.PaymentProviders.PaymentMethodType2
import com.kakao.t.library.payment.data.model.remote.PaymentMethodsInfoDto

fun PaymentMethodsInfoDto.toPaymentMethodInfoList(): List<PaymentMethodInfo> = buildList<PaymentMethodInfo> {
    add(
        PaymentMethodInfo(
            providerType = PaymentMethodType2.TPOINT,
            availableServices = tpoint.available_services,
            cautions = tpoint.cautions,
        )
    )
    add(
        PaymentMethodInfo(
            providerType = PaymentMethodType2.CARD,
            availableServices = card.available_services,
            cautions = card.cautions,
        )
    )
    add(
        PaymentMethodInfo(
            providerType = PaymentMethodType2.PHONE,
            availableServices = phone.available_services,
            cautions = phone.cautions,
        )
    )
    add(
        PaymentMethodInfo(
            providerType = PaymentMethodType2.PAYPAL,
            availableServices = paypal.available_services,
            cautions = paypal.cautions,
        )
    )
    add(
        PaymentMethodInfo(
            providerType = PaymentMethodType2.GLOBAL_CARD,
            availableServices = global_card.available_services,
            cautions = global_card.cautions,
        )
    )
    // tcard is the only nullable provider; when it is null no TCARD entry is added, so the list
    // holds five entries instead of six.
    tcard?.let {
        add(
            PaymentMethodInfo(
                providerType = PaymentMethodType2.TCARD,
                availableServices = it.available_services,
                cautions = it.cautions
            )
        )
    }
}
