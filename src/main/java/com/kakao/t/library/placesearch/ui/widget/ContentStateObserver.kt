/*
 * Property delegate that asks the container to reapply its custom search target text after an
 * assignment.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ContentStateObserver(
    initialValue: CustomSearchTargetText,
    private val container: SearchResultContainerV2,
) : ObservableProperty<CustomSearchTargetText>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: CustomSearchTargetText, newValue: CustomSearchTargetText) {
        // Skips the reapply when the old and new values are equal, so setting the same text again
        // does nothing.
        if (oldValue != newValue) container.applyCustomSearchTargetText()
    }
}
