/*
 * Int property delegate that refreshes the header adapter after the stored number changes.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.HeaderAdapter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class IntChangeObserver(
    initialValue: Int,
    private val adapter: HeaderAdapter,
) : ObservableProperty<Int>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Assigning the same number, for example 3 over 3, is ignored, and 3 to 4 rebinds every
        // header item.
        if (oldValue != newValue) adapter.notifyDataSetChanged()
    }
}
