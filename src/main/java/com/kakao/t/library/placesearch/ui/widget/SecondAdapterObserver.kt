package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// 값이 바뀌면 추천 어댑터를 갱신한다.
// Refreshes the recommendation adapter whenever the value changes.
class SecondAdapterObserver<T>(
    initialValue: ((T?) -> Unit)?,
    private val container: SearchResultContainerV2,
) : ObservableProperty<((T?) -> Unit)?>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: ((T?) -> Unit)?,
        newValue: ((T?) -> Unit)?,
    ) {
        // Fires on every assignment, including same-value ones, and rebinds every recommendation
        // row rather than only the changed ones.
        container.recommendAdapter.notifyDataSetChanged()
    }
}
