package com.kakao.t.platformcore.paymentmethod

import android.content.ComponentCallbacks
import app.config.ServerUrls
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ServerUrls] from the Koin scope of [callbacks].
 */
class KoinDependencyLambda<T: ComponentCallbacks>(
    private val callbacks: T,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ServerUrls {
    /**
     * Looked up on every invoke rather than held. A null qualifier picks the unqualified
     * ServerUrls, and resolution fails if none exists.
     */
    override fun invoke() = callbacks.getKoinScope().get<ServerUrls>(ServerUrls::class, qualifier, parameters)
}
