/*
 * Exposes HomeActivity's showFallbackErrorToast as a suspend function value; a null error is
 * forwarded as is.
 */
package com.kakao.rentcar.presentation.home

import sensor.showFallbackErrorToast

class FallbackErrorToastRefB(
    private val receiver: HomeActivity
) : suspend (Throwable?) -> Unit {
    override suspend fun invoke(error: Throwable?): Unit {
        receiver.showFallbackErrorToast(error)
    }
}
