/*
 * Observable delegate that triggers the container's custom search target text reapply after a
 * differing value is assigned.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ContentStateObserverAltB(
    initialValue: CustomSearchTargetText,
    private val container: SearchResultContainerV2,
) : ObservableProperty<CustomSearchTargetText>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: CustomSearchTargetText, newValue: CustomSearchTargetText) {
        // An equal reassignment is ignored, so the container's apply method runs only on a real
        // change of value.
        if (oldValue != newValue) container.applyCustomSearchTargetText()
    }
}
