/*
 * Supplies an AdFitConfig by resolving it from the Koin scope of the given ComponentCallbacks,
 * passing along the optional qualifier and the optional parameters factory.
 */
package com.brisavik.newbike.presentation.home

import com.kakao.t.common.config.AdFitConfig
import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

public class KoinServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AdFitConfig {
  /**
   * The lookup runs again on every call, and nothing is cached here.
   */
  override fun invoke(): AdFitConfig = callbacks.getKoinScope().get(AdFitConfig::class, qualifier,
      parameters)
}
