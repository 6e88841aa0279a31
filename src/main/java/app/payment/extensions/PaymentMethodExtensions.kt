package app.payment.extensions

import payment4.PaymentProviders
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2

/**
 * Returns true only when at least one CARD is present and every entry is CARD or EXTERN. An empty
 * array gives false.
 */
internal fun Array<PaymentMethodType2>.isCardPaymentOnly(): Boolean {
    var result = false

    for (paymentMethodType in this) {
        if (paymentMethodType == PaymentMethodType2.CARD) {
            result = this.all { it == PaymentMethodType2.CARD || it == PaymentMethodType2.EXTERN }

            break
        }
    }

    return result
}

/**
 * 제공가능한 결제수단중 기본결제수단을 찾아서 반환한다.
 * @param permittedProviderOnlyExternal 허용된결제수단이 단순결제수단밖에 없는 허용, EXTERN 만 허용여부
 * @return 선택된 결제수단, 제공가능한 결제수단(validate한 결제수단) 이 없는 경우 여부에 따라 null 반환할수도 있음
 */
internal fun PaymentProviders.pickDefaultPaymentMethod(permittedProviderOnlyExternal: Boolean): PaymentProviders.PaymentMethod2? {
    // validate한 결제수단만 남기기
    val methods = methods
        .filter { it.valid }

    // Prefers the first valid method that is not EXTERN. It falls back to a valid EXTERN method
    // only when that is permitted, and returns null when no method is valid.
    return methods
        .firstOrNull { it.type != PaymentMethodType2.EXTERN }
        ?: if (permittedProviderOnlyExternal) methods.firstOrNull()
        else null
}


/**
 * A null method counts as unsupported.
 */
internal fun PaymentMethod2?.supportPayExtra(): Boolean =
    this != null && type != PaymentMethodType2.EXTERN
