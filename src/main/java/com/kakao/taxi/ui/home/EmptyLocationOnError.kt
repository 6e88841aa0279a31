package com.kakao.taxi.ui.home

import io.reactivex.MaybeSource
import io.reactivex.Maybe
import com.kakao.t.library.core.model.Location

/**
 * Ignores the throwable; every error maps to the same Maybe.empty() result.
 */
private object EmptyLocationOnError : (Throwable) -> MaybeSource<out Location> {
    override fun invoke(throwable: Throwable): MaybeSource<out Location> = Maybe.empty()
}
