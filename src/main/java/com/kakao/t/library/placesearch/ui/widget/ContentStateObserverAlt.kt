/*
 * Property delegate that makes the container reapply its custom search target text when the
 * assigned value changes.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ContentStateObserverAlt(
    initialValue: CustomSearchTargetText,
    private val container: SearchResultContainerV2,
) : ObservableProperty<CustomSearchTargetText>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: CustomSearchTargetText, newValue: CustomSearchTargetText) {
        // Compares old and new values with equals, and calls the container only if they differ.
        if (oldValue != newValue) container.applyCustomSearchTargetText()
    }
}
