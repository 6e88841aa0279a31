/*
 * Wraps showFallbackErrorToast on the held HomeActivity as a suspending Throwable? callback,
 * forwarding any error untouched.
 */
package com.kakao.rentcar.presentation.home

import sensor.showFallbackErrorToast

class FallbackErrorToastRefC(
    private val receiver: HomeActivity
) : suspend (Throwable?) -> Unit {
    override suspend fun invoke(error: Throwable?): Unit {
        receiver.showFallbackErrorToast(error)
    }
}
