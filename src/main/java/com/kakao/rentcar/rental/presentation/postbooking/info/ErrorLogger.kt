package com.kakao.rentcar.rental.presentation.postbooking.info

import timber.log.Timber

class ErrorLogger : suspend (Throwable) -> Unit {
    override suspend fun invoke(p1: Throwable) {
        // Logs the throwable at info level and does not rethrow it.
        Timber.i(p1)
    }
}
