/*
 * Delegate for a nullable function that makes the container's history adapter rebind after each
 * set.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PrimaryListObserverAlt(
    initialValue: Function1<*, *>?,
    private val container: SearchResultContainerV2,
) : ObservableProperty<Function1<*, *>?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Function1<*, *>?, newValue: Function1<*, *>?) {
        // Runs on every assignment, including null and unchanged values, because old and new are
        // never compared.
        container.historyAdapter.notifyDataSetChanged()
    }
}
