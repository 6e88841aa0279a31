/*
 * Resolves a PinProvider from the Koin scope tied to the given component callbacks, passing along
 * the optional qualifier and the lazily built parameters; the result is returned typed as Any.
 */
package com.brisavik.newbike.presentation.riding

import android.content.ComponentCallbacks
import app.api6.PinProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class KoinDependencyGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override fun invoke(): Any =
        callbacks.getKoinScope().get(PinProvider::class, qualifier, parameters)
}
