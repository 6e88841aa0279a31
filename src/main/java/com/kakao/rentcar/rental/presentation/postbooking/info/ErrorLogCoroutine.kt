/*
 * Writes the throwable to Timber at debug level; the body never actually suspends.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import timber.log.Timber

internal suspend fun errorLog(e: Throwable) {
    Timber.d(e)
}
