package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// 값이 바뀌면 검색 기록 어댑터를 갱신한다.
// Refreshes the search-history adapter whenever the value changes.
class FirstAdapterObserver<T>(
    initialValue: ((T?) -> Unit)?,
    private val container: SearchResultContainerV2,
) : ObservableProperty<((T?) -> Unit)?>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: ((T?) -> Unit)?,
        newValue: ((T?) -> Unit)?,
    ) {
        // Runs on every assignment, even when the new callback equals the old one, and redraws the
        // whole history list.
        container.historyAdapter.notifyDataSetChanged()
    }
}
