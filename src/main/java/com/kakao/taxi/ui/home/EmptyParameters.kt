package com.kakao.taxi.ui.home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
/** Supplies injection parameters holding a single null value. */
internal object EmptyParameters : () -> ParametersHolder {
    /**
     * A single null parameter, not an empty parameter list.
     */
    override fun invoke(): ParametersHolder = parametersOf(null)
}
