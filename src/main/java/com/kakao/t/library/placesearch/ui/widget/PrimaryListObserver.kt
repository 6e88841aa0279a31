/*
 * Property delegate for a nullable function value that refreshes the container's history adapter
 * after any assignment.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PrimaryListObserver(
    initialValue: Function1<*, *>?,
    private val container: SearchResultContainerV2,
) : ObservableProperty<Function1<*, *>?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Function1<*, *>?, newValue: Function1<*, *>?) {
        // There is no equality check, so reassigning the same function still rebinds the whole
        // list.
        container.historyAdapter.notifyDataSetChanged()
    }
}
