/*
 * Converts any Pointable into a new LocationItem through its Pointable constructor.
 */
package com.kakao.navi.presentation.screen.main

import com.kakao.navi.model.LocationItem
import com.kakao.t.library.locationsearch.model.Pointable

internal object LocationItemMapper : (Pointable) -> LocationItem {
    override fun invoke(it: Pointable) = LocationItem(it)
}
