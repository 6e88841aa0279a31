/*
 * Boolean property delegate that refreshes the given header adapter whenever the stored flag
 * changes value.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.HeaderAdapter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class FlagChangeObserverAlt(
    initialValue: Boolean,
    private val adapter: HeaderAdapter,
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // An unchanged assignment is skipped, while any flip rebinds all header items through
        // notifyDataSetChanged.
        if (oldValue != newValue) adapter.notifyDataSetChanged()
    }
}
