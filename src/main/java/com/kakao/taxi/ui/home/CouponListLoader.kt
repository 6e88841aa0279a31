package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope

// Loads the coupon list when the current call is a business call
internal class CouponListLoader(
    private val fragment: AfterDispatchingFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val currentCall = fragment.currentCall
        // With no current call or a non-business call, loading is skipped and the coupon list is
        // left as it was.
        if (currentCall != null && currentCall.isBizCall()) {
            val paymentViewModel = fragment.paymentViewModel
            paymentViewModel.getCouponList()
        }
    }
}
