package com.kakao.gtrip.presentation.map

import android.content.ComponentCallbacks
import o30.CategoryApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a CategoryApi from the component's Koin scope on each call; qualifier and parameters
 * may be null.
 */
class ResolveAnalyticsDependency(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> CategoryApi {
    override fun invoke(): CategoryApi = callbacks.getKoinScope()
            .get<CategoryApi>(qualifier, parameters)
}
