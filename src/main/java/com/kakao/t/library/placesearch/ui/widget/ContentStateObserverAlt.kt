package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ContentStateObserverAlt(
    initialValue: AddSearchHistoryUseCase,
    private val container: SearchResultContainerV2,
) : ObservableProperty<AddSearchHistoryUseCase>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: AddSearchHistoryUseCase, newValue: AddSearchHistoryUseCase) {
        // refreshAll runs only when the new value is not equal to the old one.
        if (oldValue != newValue) container.refreshAll()
    }
}
