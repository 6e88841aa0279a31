package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ContentStateObserverAltB(
    initialValue: AddSearchHistoryUseCase,
    private val container: SearchResultContainerV2,
) : ObservableProperty<AddSearchHistoryUseCase>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: AddSearchHistoryUseCase, newValue: AddSearchHistoryUseCase) {
        // Assigning a value equal to the current one does not call refreshAll.
        if (oldValue != newValue) container.refreshAll()
    }
}
