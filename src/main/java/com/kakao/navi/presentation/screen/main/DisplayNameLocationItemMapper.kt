package com.kakao.navi.presentation.screen.main

import com.kakao.navi.model.LocationItem
import com.kakao.t.library.locationsearch.model.Pointable
import io.reactivex.functions.Function

/** Maps a Pointable into a copy of the given LocationItem that takes the Pointable's display name. */
internal class DisplayNameLocationItemMapper(
    private val item: LocationItem
) : Function<Pointable, LocationItem> {

    /**
     * Only displayName comes from the Pointable; every other field keeps its value from item.
     */
    override fun apply(it: Pointable): LocationItem =
        item.copy(name = it.displayName)
}
