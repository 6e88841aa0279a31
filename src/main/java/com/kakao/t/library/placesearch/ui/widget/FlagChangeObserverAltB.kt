/*
 * Property delegate holding a flag and telling the header adapter to rebind all items once the
 * flag changes.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.HeaderAdapter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class FlagChangeObserverAltB(
    initialValue: Boolean,
    private val adapter: HeaderAdapter,
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Equal old and new values cause no notification, so only an actual flip reaches the
        // adapter.
        if (oldValue != newValue) adapter.notifyDataSetChanged()
    }
}
