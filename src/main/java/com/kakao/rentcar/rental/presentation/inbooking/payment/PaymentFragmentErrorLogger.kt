package com.kakao.rentcar.rental.presentation.inbooking.payment

import logging.Logger

/**
 * Payment error logger
 */
internal suspend fun paymentFragmentErrorLogger(error: Throwable) {
    // Logs at info level only; the error is neither rethrown nor shown.
    Logger.i(error)
}
