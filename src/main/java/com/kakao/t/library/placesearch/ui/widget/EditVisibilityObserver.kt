package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// 편집 버튼 표시 여부가 바뀌면 두 헤더에 모두 반영한다.
// When the edit-button visibility changes, applies it to both headers.
class EditVisibilityObserver(
    initialValue: Boolean,
    private val container: SearchResultContainerV2,
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean,
    ) {
        // Both headers receive the flag on every assignment, even an unchanged one, which keeps
        // their edit buttons in step.
        container.historyHeader.showEdit = newValue
        container.favoriteHeader.showEdit = newValue
    }
}
