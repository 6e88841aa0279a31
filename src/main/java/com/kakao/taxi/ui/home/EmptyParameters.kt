package com.kakao.taxi.ui.home

import cj0.a_2
import org.koin.core.parameter.parametersOf
/** Supplies injection parameters holding a single null value. */
internal object EmptyParameters : () -> a_2 {
    /**
     * A single null parameter, not an empty parameter list.
     */
    override fun invoke(): a_2 = parametersOf(null)
}
