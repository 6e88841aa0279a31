/*
 * Resolves a VerticalPopupNavigator from Koin's root scope each time it is invoked. The qualifier
 * and parameters producer pass straight through to the lookup.
 */
package com.kakao.bike.presentation.screen.main

import android.content.ComponentCallbacks
import app.api6.VerticalPopupNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CategoryApiLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> VerticalPopupNavigator {
    /**
     * The lookup uses the root scope, not an activity or fragment scope, so scoped definitions are
     * not considered.
     */
    override fun invoke(): VerticalPopupNavigator =
            callbacks.getKoin().scopeRegistry.rootScope.get<VerticalPopupNavigator>(VerticalPopupNavigator::class, qualifier, parametersProducer)
}
