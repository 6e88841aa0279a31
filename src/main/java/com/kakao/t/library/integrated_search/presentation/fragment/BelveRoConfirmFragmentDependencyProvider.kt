/*
 * Gets an AnalyticsAdapter from the Koin scope of the given component only when invoked, not when
 * this object is built.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

public class BelveRoConfirmFragmentDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AnalyticsAdapter> {
    public override fun invoke(): AnalyticsAdapter {
        // Qualifier and parameters pass straight through, and null means the unqualified
        // definition with no injected parameters. Each call does a new scope lookup, so any
        // caching is up to the caller.
        return this.callbacks.getKoinScope().get(AnalyticsAdapter::class, this.qualifier, this.parameters)
    }
}
