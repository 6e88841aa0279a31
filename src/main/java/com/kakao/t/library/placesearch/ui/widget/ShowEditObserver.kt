/*
 * Boolean property delegate that copies each assigned value onto the showEdit flags of both the
 * history and favorite headers.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ShowEditObserver(
    initialValue: Boolean,
    private val container: SearchResultContainerV2,
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Runs on every set, even an unchanged one, so the two headers always end up with the same
        // value.
        container.historyHeader.showEdit = newValue
        container.favoriteHeader.showEdit = newValue
    }
}
