/*
 * Boolean property delegate that refreshes the favorite tip adapter when the stored flag flips.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.FavoriteTipAdapter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class FlagChangeObserver(
    initialValue: Boolean,
    private val adapter: FavoriteTipAdapter,
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Setting the same value again does nothing, and a true/false change rebinds every item
        // through notifyDataSetChanged.
        if (oldValue != newValue) adapter.notifyDataSetChanged()
    }
}
