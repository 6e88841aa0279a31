package com.kakao.rentcar.presentation.home

import android.content.ComponentCallbacks
import app.api6.VerticalPopupNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves VerticalPopupNavigator from the Koin scope of callbacks; the lookup repeats on every invoke,
 * nothing is cached.
 */
class KoinScopeResolverA(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<VerticalPopupNavigator> {
    override fun invoke(): VerticalPopupNavigator {
        return callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
