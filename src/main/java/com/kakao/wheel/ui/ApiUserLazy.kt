package com.kakao.wheel.ui

import app.config.ServerUrls
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Each invoke calls scope.get again for ServerUrls, passing qualifier and parameters through
 * unchanged; either may be null.
 */
class ApiUserLazy(private val scope: Scope, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<ServerUrls> {
   override fun invoke(): ServerUrls{
      // A null parameters stays null.
      return scope.get<ServerUrls>(ServerUrls::class, qualifier, parameters)
   }
}
