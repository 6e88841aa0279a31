package com.kakao.wheel.ui

import ads.fenvovo.FenvoVoController
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Each invoke calls scope.get again for FenvoVoController, passing qualifier and parameters through
 * unchanged; either may be null.
 */
class FenvoVoClientLazy(private val scope: Scope, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<FenvoVoController> {
   override fun invoke(): FenvoVoController{
      return scope.get<FenvoVoController>(FenvoVoController::class, qualifier, parameters)
   }
}
