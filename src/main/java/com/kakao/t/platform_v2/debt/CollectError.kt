package com.kakao.t.platform_v2.debt

internal sealed interface CollectError {

    object CollectErrorVariantA : CollectError

    object CollectErrorVariantB : CollectError

    object CollectErrorVariantC : CollectError

    /**
     * The only variant with a payload; the others are singletons compared by identity.
     */
    data class PaymentFailed(
        val message: String,
    ) : CollectError

    object CollectErrorVariantE : CollectError

    object CollectErrorVariantF : CollectError

    object CollectErrorVariantG : CollectError

    object CollectErrorVariantH : CollectError

    object CollectErrorVariantI : CollectError
}
