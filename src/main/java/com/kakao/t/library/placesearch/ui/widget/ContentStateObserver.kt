package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ContentStateObserver(
    initialValue: AddSearchHistoryUseCase,
    private val container: SearchResultContainerV2,
) : ObservableProperty<AddSearchHistoryUseCase>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: AddSearchHistoryUseCase, newValue: AddSearchHistoryUseCase) {
        // Skips refreshAll when the new value equals the old one, so reassigning an equal value
        // redraws nothing.
        if (oldValue != newValue) container.refreshAll()
    }
}
