package com.kakao.taxi.ui.home

import OG.b_2
import RB.l_2
import com.kakao.t.library.core.model.Location

/**
 * Ignores the throwable; every error maps to the same l_2.empty() result.
 */
private object EmptyLocationOnError : (Throwable) -> b_2<out Location> {
    override fun invoke(throwable: Throwable): b_2<out Location> = l_2.empty()
}
