package com.kakao.rentcar.common.presentation.home

import sensor.showFallbackErrorToast

// Suspend adapter that shows the fallback error toast on the bound fragment.
internal class HomeFragmentFallbackToastRefY(private val receiver: HomeFragment): suspend (Throwable?) -> Unit {
    /**
     * A null e is passed through unchanged to showFallbackErrorToast.
     */
    override suspend fun invoke(e: Throwable?) {
        receiver.showFallbackErrorToast(e)
    }
}
