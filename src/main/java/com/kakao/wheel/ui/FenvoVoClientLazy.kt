package com.kakao.wheel.ui

import com.kakao.t.common.client.AdFitClient
import org.koin.core.parameter.ParametersDefinition
import o.a.c.l.c

/**
 * Each invoke calls scope.get again for AdFitClient, passing qualifier and parameters through
 * unchanged; either may be null.
 */
class FenvoVoClientLazy(private val scope: c, private val qualifier: o.a.c.j.a?, private val parameters: ParametersDefinition?) : Function0<AdFitClient> {
   @Suppress("UNCHECKED_CAST")
   override fun invoke(): AdFitClient{
      return scope.get<AdFitClient>(AdFitClient::class, qualifier, parameters as Function0<Nothing>?)
   }
}
