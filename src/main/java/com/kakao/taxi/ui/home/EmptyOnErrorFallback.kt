package com.kakao.taxi.ui.home

import io.reactivex.MaybeSource
import io.reactivex.Maybe
import com.kakao.t.library.core.model.Location

/**
 * Replaces any error with an empty stream.
 */
internal object EmptyOnErrorFallback : (Throwable) -> MaybeSource<out Location> {

    override fun invoke(throwable: Throwable): MaybeSource<out Location> {
        // The throwable is dropped, so the caller sees completion instead of an error.
        return Maybe.empty()
    }
}
