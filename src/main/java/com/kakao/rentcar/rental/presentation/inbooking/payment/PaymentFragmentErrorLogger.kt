/*
 * Logs a payment error throwable at info priority through Timber, and does nothing else.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import timber.log.Timber

/**
 * Payment error logger
 */
internal suspend fun paymentFragmentErrorLogger(error: Throwable) {
    Timber.i(error)
}
