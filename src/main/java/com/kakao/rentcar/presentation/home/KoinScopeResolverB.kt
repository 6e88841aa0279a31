package com.kakao.rentcar.presentation.home

import android.content.ComponentCallbacks
import app.location5.BuildInfo
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves BuildInfo from the Koin scope of callbacks; each invoke repeats the lookup with the
 * same qualifier and parameters.
 */
class KoinScopeResolverB(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<BuildInfo> {
    override fun invoke(): BuildInfo {
        return callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
