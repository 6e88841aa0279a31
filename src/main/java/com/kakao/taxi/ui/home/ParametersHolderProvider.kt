/*
 * Supplies Koin parameters that hold a single null value, building a new holder on each call.
 */
package com.kakao.taxi.ui.home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object ParametersHolderProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(null as Any?)
}
