/*
 * Resolves a MapImageLoader from the Koin scope of the given component, with the optional
 * qualifier and lazily built parameters. The result is typed as Any, so callers must cast it.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.content.ComponentCallbacks
import app.ui.MapImageLoader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ScopeResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: () -> ParametersHolder
) : () -> Any {
  override fun invoke(): Any =
      callbacks.getKoinScope().get(MapImageLoader::class, qualifier, parameters)
}
