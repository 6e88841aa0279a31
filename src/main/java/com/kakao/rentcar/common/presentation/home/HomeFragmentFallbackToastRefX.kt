package com.kakao.rentcar.common.presentation.home

import sensor.showFallbackErrorToast

// Suspend adapter that shows the fallback error toast on the bound fragment.
internal class HomeFragmentFallbackToastRefX(private val receiver: HomeFragment): suspend (Throwable?) -> Unit {
    /**
     * e may be null; it is forwarded to showFallbackErrorToast as is.
     */
    override suspend fun invoke(e: Throwable?) {
        receiver.showFallbackErrorToast(e)
    }
}
