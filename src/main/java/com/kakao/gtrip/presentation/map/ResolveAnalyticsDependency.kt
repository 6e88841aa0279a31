package com.kakao.gtrip.presentation.map

import android.content.ComponentCallbacks
import app.api6.VerticalPopupNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a VerticalPopupNavigator from the component's Koin scope on each call; qualifier and parameters
 * may be null.
 */
class ResolveAnalyticsDependency(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> VerticalPopupNavigator {
    override fun invoke(): VerticalPopupNavigator = callbacks.getKoinScope()
            .get<VerticalPopupNavigator>(qualifier, parameters)
}
