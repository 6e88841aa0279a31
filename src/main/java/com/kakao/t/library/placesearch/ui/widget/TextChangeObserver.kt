/*
 * String property delegate that refreshes a search item adapter of any item type once the text
 * changes.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.SearchItemAdapter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class TextChangeObserver(
    initialValue: String,
    private val adapter: SearchItemAdapter<*>,
) : ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        // An identical string is ignored, while any difference, even in case only, rebinds all
        // items through notifyDataSetChanged.
        if (oldValue != newValue) adapter.notifyDataSetChanged()
    }
}
