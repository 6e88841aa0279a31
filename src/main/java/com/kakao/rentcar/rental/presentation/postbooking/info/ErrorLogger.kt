/*
 * Suspendable error callback that only logs the throwable at info level through Timber and does
 * not rethrow it.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import timber.log.Timber

class ErrorLogger : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        Timber.i(error)
    }
}
