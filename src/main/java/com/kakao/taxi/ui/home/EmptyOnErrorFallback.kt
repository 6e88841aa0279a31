package com.kakao.taxi.ui.home

import OG.b_2
import RB.l_2
import com.kakao.t.library.core.model.Location

/**
 * Replaces any error with an empty stream.
 */
internal object EmptyOnErrorFallback : (Throwable) -> b_2<out Location> {

    override fun invoke(throwable: Throwable): b_2<out Location> {
        // The throwable is dropped, so the caller sees completion instead of an error.
        return l_2.empty()
    }
}
