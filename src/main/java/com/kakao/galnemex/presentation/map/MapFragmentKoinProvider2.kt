/*
 * Fetches the UrlConfig from the Koin scope bound to the given component callbacks on each
 * invocation.
 */
package com.kakao.galnemex.presentation.map

import android.content.ComponentCallbacks
import app.endpoint.UrlConfig
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class MapFragmentKoinProvider2(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<UrlConfig> {
  /**
   * A null qualifier resolves the default definition; the parameter factory, when present,
   * supplies constructor arguments.
   */
  public override operator fun invoke(): UrlConfig = callbacks.getKoinScope().get<UrlConfig>(UrlConfig::class, this.qualifier, this.parameters)
}
