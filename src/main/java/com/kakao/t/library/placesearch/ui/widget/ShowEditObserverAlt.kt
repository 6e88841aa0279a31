/*
 * Property delegate that pushes each new boolean to the showEdit flags of the container's history
 * and favorite headers.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ShowEditObserverAlt(
    initialValue: Boolean,
    private val container: SearchResultContainerV2,
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Both headers are written on every assignment, so neither can lag behind the stored
        // value.
        container.historyHeader.showEdit = newValue
        container.favoriteHeader.showEdit = newValue
    }
}
