/*
 * Lists the outcomes a debt collection can end in, where None means no error and only
 * PaymentFailed carries a message.
 */
package com.kakao.t.platform_v2.debt

internal sealed interface CollectError {

    object None : CollectError

    object Disconnected : CollectError

    object PinBanned : CollectError

    data class PaymentFailed(
        val message: String,
    ) : CollectError

    object PinLocked : CollectError

    object Notice : CollectError

    object Common : CollectError

    object Failed : CollectError

    object FetchFailed : CollectError
}
