/*
 * Suspending error handler that logs any thrown error as a Timber warning.
 */
package com.kakao.t.presentation.home.tabs

import timber.log.Timber

internal class LogErrorSuspend : suspend (Throwable) -> Unit {
    override suspend operator fun invoke(e: Throwable) {
        Timber.w(e)
    }
}
