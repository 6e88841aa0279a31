package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 리스트가 실제로 바뀌었을 때만 어댑터를 갱신한다.
 * Refreshes the adapter only when the list actually changed.
 */
internal class ListChangeObserver<T>(
    initialValue: List<T>?,
    private val adapter: SearchResultContainerV2.RouteHistoryAdapter,
) : ObservableProperty<List<T>?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: List<T>?, newValue: List<T>?) {
        // Lists are compared by content, so assigning an equal list skips the refresh; null to
        // null also skips it.
        if (oldValue != newValue) {
            adapter.notifyDataSetChanged()
        }
    }
}
