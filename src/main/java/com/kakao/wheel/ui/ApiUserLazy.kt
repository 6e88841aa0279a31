package com.kakao.wheel.ui

import com.kakao.t.common.config.AdFitConfig
import org.koin.core.parameter.ParametersDefinition
import o.a.c.l.c

/**
 * Each invoke calls scope.get again for AdFitConfig, passing qualifier and parameters through
 * unchanged; either may be null.
 */
class ApiUserLazy(private val scope: c, private val qualifier: o.a.c.j.a?, private val parameters: ParametersDefinition?) : Function0<AdFitConfig> {
   @Suppress("UNCHECKED_CAST")
   override fun invoke(): AdFitConfig{
      // The cast only changes the static type to fit get's signature; a null parameters stays
      // null.
      return scope.get<AdFitConfig>(AdFitConfig::class, qualifier, parameters as Function0<Nothing>?)
   }
}
