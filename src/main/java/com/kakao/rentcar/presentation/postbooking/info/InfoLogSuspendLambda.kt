package com.kakao.rentcar.presentation.postbooking.info

import xj0.a_2

internal object InfoLogSuspendLambda : suspend (Throwable) -> Unit {

    /**
     * Returns normally after logging, so the throwable is not rethrown here.
     */
    override suspend fun invoke(throwable: Throwable) = a_2.Forest.i(throwable)
}
