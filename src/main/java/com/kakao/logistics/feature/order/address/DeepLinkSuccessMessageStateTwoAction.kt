package com.kakao.logistics.feature.order.address

/**
 * Returns a callback like the state-one action but passing 2; the binding views are read only when
 * the callback runs, not when it is built.
 */
internal fun AddressDepartureFragment.DeepLinkSuccessMessageStateTwoAction(): () -> Unit {
    return {
        val deepLinkSuccessMessageTv = binding.deepLinkSuccessMessageTv
        val deepLinkSuccessMessageContent = binding.deepLinkSuccessMessageContent
        animateDeepLinkSuccessMessage(
            2,
            deepLinkSuccessMessageTv,
            deepLinkSuccessMessageContent
        )
    }
}
