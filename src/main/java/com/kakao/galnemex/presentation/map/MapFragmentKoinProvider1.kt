/*
 * Builds an AnalyticsAdapter from the Koin scope of the given callbacks whenever it is invoked, so
 * each call performs a fresh lookup.
 */
package com.kakao.galnemex.presentation.map

import analytics2.AnalyticsAdapter
import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

class MapFragmentKoinProvider1(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<AnalyticsAdapter> {
  /**
   * The qualifier and parameter factory are forwarded unchanged; a null qualifier selects the
   * unqualified definition.
   */
  public override operator fun invoke(): AnalyticsAdapter = callbacks.getKoinScope().get<AnalyticsAdapter>(AnalyticsAdapter::class, this.qualifier, this.parameters)
}
