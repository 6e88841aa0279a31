/*
 * Each call resolves the URL configuration from the Koin scope of the given component, using the
 * stored qualifier and the optional parameters factory.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import android.content.ComponentCallbacks
import app.endpoint.UrlConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinScopeProviderB(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UrlConfig {
    override fun invoke(): UrlConfig = callbacks.getKoinScope()
        .get(UrlConfig::class, qualifier, parameters)
}
