/*
 * Adapts HomeActivity's showFallbackErrorToast into a suspending callback, passing the error
 * through unchanged, null included.
 */
package com.kakao.rentcar.presentation.home

import sensor.showFallbackErrorToast

class FallbackErrorToastRefA(
    private val receiver: HomeActivity
) : suspend (Throwable?) -> Unit {
    override suspend fun invoke(error: Throwable?): Unit {
        receiver.showFallbackErrorToast(error)
    }
}
