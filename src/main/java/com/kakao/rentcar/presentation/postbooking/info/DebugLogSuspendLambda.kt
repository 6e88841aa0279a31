/*
 * Suspend error callback that logs the throwable at Timber's debug level.
 */
package com.kakao.rentcar.presentation.postbooking.info

import timber.log.Timber

internal object DebugLogSuspendLambda : suspend (Throwable) -> Unit {

    override suspend fun invoke(throwable: Throwable) = Timber.Forest.d(throwable)
}
