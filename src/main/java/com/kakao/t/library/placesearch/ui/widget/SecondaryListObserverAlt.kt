/*
 * Delegate for a nullable function that makes the container's recommend adapter rebind after each
 * set.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SecondaryListObserverAlt(
    initialValue: Function1<*, *>?,
    private val container: SearchResultContainerV2,
) : ObservableProperty<Function1<*, *>?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Function1<*, *>?, newValue: Function1<*, *>?) {
        // Notifies on every assignment, including null or unchanged values, since no comparison is
        // made first.
        container.recommendAdapter.notifyDataSetChanged()
    }
}
