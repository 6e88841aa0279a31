/*
 * An error handler that logs any Throwable as a warning through Timber.
 */
package com.kakao.taxi.presentation.riding

import timber.log.Timber

internal object LogThrowable : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Timber.w(e)
}
