/*
 * Resolves a DescriptionProvider from the Koin scope belonging to the supplied component
 * callbacks, passing along the optional qualifier and parameters.
 */
package com.kakao.parking.ui

import android.content.ComponentCallbacks
import com.kakao.parking.description.DescriptionProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DescriptionProviderResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DescriptionProvider {
    /**
     * The lookup happens only when invoked, and again on every invocation, not once at
     * construction.
     */
    override fun invoke(): DescriptionProvider = callbacks.getKoinScope().get(
        qualifier,
        parameters,
    )
}
