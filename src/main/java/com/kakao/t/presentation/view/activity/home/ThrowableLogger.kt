/*
 * Sends any Throwable to Timber at error level, including its stack trace.
 */
package com.kakao.t.presentation.view.activity.home

import timber.log.Timber

object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
