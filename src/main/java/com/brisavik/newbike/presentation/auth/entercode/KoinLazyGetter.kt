/*
 * Resolves a DebtCollector from the given component's Koin scope on each call, passing the
 * qualifier and the parameter supplier through unchanged.
 */
package com.brisavik.newbike.presentation.auth.entercode

import android.content.ComponentCallbacks
import app.api6.DebtCollector
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the dependency from the component's Koin scope.
private class KoinLazyGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DebtCollector {
    override fun invoke(): DebtCollector {
        // A null qualifier selects the unqualified definition, and a null supplier passes no
        // parameters.
        return callbacks.getKoinScope().get(
            DebtCollector::class,
            qualifier,
            parameters
        )
    }
}
