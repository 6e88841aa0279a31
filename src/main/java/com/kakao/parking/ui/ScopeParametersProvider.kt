/*
 * Supplies Koin parameters holding one fixed string, creating a new holder on each call.
 */
package com.kakao.parking.ui

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

object ScopeParametersProvider : (() -> ParametersHolder) {
	override fun invoke(): ParametersHolder {
		return parametersOf("\uc8fc\ucc28_\uc608\uc57d\uc644\ub8cc_\uba40\ud2f0\ud53d")
	}
}
