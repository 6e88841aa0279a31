package com.kakao.rentcar.presentation.inbooking.payment

import logging.Logger

internal class ErrorLogCoroutine : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        // Logs the error at info level without rethrowing it.
        Logger.Forest.i(error)
    }
}
