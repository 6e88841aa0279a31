package com.kakao.taxi.ui.home

// Error handler that ignores the error.
class ErrorSuspendLambda: suspend (Throwable) -> Unit {

    /**
     * Swallows every Throwable, including cancellation, so nothing propagates to the caller.
     */
    override suspend fun invoke(error: Throwable) = Unit
}
