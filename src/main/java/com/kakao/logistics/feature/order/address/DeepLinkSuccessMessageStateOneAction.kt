package com.kakao.logistics.feature.order.address

/**
 * Returns a callback that, when run, reads both success-message views from the current binding and
 * animates them with state 1.
 */
internal fun AddressDepartureFragment.DeepLinkSuccessMessageStateOneAction(): () -> Unit {
    return {
        val deepLinkSuccessMessageTv = binding.deepLinkSuccessMessageTv
        val deepLinkSuccessMessageContent = binding.deepLinkSuccessMessageContent
        animateDeepLinkSuccessMessage(
            1,
            deepLinkSuccessMessageTv,
            deepLinkSuccessMessageContent
        )
    }
}
