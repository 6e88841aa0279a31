package com.kakao.rentcar.presentation.inbooking.selectcar

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import service.ThirdService

class KoinDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Nothing)?
) : Function0<ThirdService> {
    /**
     * Looks up ThirdService in the Koin scope again on every call; nothing is cached.
     */
    override fun invoke(): ThirdService =
        callbacks.getKoinScope().get(ThirdService::class, qualifier, parameters)
}
