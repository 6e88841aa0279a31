/*
 * Resolves a MarkerFactory from the Koin scope of the given component when invoked, for use as a
 * lazy injection supplier.
 */
package com.kakao.galnemex.presentation.operation

import android.content.ComponentCallbacks
import app.core.MarkerFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectScopedDependency4(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    /**
     * Looked up on every invoke; a null qualifier or parameter supplier is passed through, and
     * Koin throws if nothing matches.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get<MarkerFactory>(MarkerFactory::class, qualifier, parameters)
}
