/*
 * Suspending error sink that only logs the throwable as a Timber warning.
 */
package com.kakao.t.presentation.home.tabs

import timber.log.Timber

internal suspend fun logError(throwable: Throwable) {
    Timber.w(throwable)
}
