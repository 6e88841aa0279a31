package com.kakao.gtrip.presentation.map

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import tk.OperationNavigator

/**
 * Resolves an OperationNavigator from the component's Koin scope on each call; qualifier and
 * parameters may be null.
 */
class ResolveTripDependency(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> OperationNavigator {
    override fun invoke(): OperationNavigator = callbacks.getKoinScope()
            .get<OperationNavigator>(qualifier, parameters)
}
