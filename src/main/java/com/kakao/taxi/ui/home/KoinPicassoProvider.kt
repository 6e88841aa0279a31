/*
 * Resolves Picasso from the Koin scope of the given component each time it is invoked, passing the
 * optional qualifier and parameters through; no result is held, so every call repeats the lookup.
 */
package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import com.squareup.picasso.Picasso
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinPicassoProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Picasso {
    override fun invoke(): Picasso {
        return callbacks.getKoinScope().get(Picasso::class, qualifier, parameters)
    }
}
