/*
 * Resolves Picasso from the Koin scope of the given component on each invocation, forwarding the
 * optional qualifier and parameters.
 */
package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import com.squareup.picasso.Picasso
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.functions.Function0

class PicassoProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Picasso> {
    override fun invoke(): Picasso {
        val koinScope =
            callbacks.getKoinScope()
        val type = Picasso::class
        val targetQualifier = qualifier
        val targetParameters = parameters
        return koinScope.get(type, targetQualifier, targetParameters)
    }
}
