/*
 * Supplier of ABTestProvider that looks it up again on each invoke() in the Koin scope of the
 * given component, passing the optional qualifier and parameters through unchanged.
 */
package com.kakao.wheel.presentation.fragment

import analytics2.ABTestProvider
import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class KoinScopeResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ABTestProvider {
    override fun invoke(): ABTestProvider {
        // Koin throws here if no matching definition is registered.
        return callbacks.getKoinScope().get<ABTestProvider>(qualifier, parameters)
    }
}
