/*
 * Looks up a DebtCollector from the Koin scope of the given component on every call, passing the
 * optional qualifier and parameters through.
 */
package com.brisavik.newbike.presentation.home

import android.content.ComponentCallbacks
import app.api6.DebtCollector
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DebtCollector {

    /**
     * Each call does a fresh lookup, so whether the same instance comes back depends on the Koin
     * definition.
     */
    override fun invoke(): DebtCollector = callbacks.getKoinScope()
        .get(DebtCollector::class, qualifier, parameters)
}
