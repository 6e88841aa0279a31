/*
 * A suspending error handler that logs each error it receives at info level through Timber.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import timber.log.Timber

internal class ErrorLogCoroutine : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        Timber.Forest.i(error)
    }
}
