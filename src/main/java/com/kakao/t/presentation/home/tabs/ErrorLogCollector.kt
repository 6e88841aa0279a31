/*
 * Logs each collected failure as a Timber warning and rethrows nothing.
 */
package com.kakao.t.presentation.home.tabs

import timber.log.Timber

class ErrorLogCollector {

    suspend operator fun invoke(failure: Throwable) {
        Timber.Forest.w(failure)
    }
}
