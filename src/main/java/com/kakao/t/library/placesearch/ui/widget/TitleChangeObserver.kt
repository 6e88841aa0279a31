/*
 * String property delegate that marks every current favorite item as changed when the stored title
 * changes.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.FavoriteAdapter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class TitleChangeObserver(
    initialValue: String,
    private val adapter: FavoriteAdapter,
) : ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        // The range from 0 over itemCount covers all present rows, so they rebind without any
        // insert or remove being signalled.
        if (oldValue != newValue) adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }
}
