/*
 * Copies the held LocationItem, replacing only its name with the given point's display name.
 */
package com.kakao.navi.presentation.screen.main

import com.kakao.navi.model.LocationItem
import com.kakao.t.library.locationsearch.model.Pointable

internal class LocationItemCopier(private val item: LocationItem) : (Pointable) -> LocationItem {
    override fun invoke(it: Pointable) = item.copy(name = it.displayName)
}
