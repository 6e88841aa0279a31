package com.kakao.gtrip.presentation.map

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.api6.AppNavigator

/**
 * Resolves an AppNavigator from the component's Koin scope on each call; qualifier and
 * parameters may be null.
 */
class ResolveTripDependency(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> AppNavigator {
    override fun invoke(): AppNavigator = callbacks.getKoinScope()
            .get<AppNavigator>(qualifier, parameters)
}
